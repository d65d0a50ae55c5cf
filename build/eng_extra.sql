CREATE TABLE phoneticList (_id INTEGER PRIMARY KEY, word TEXT, UK_phonetic TEXT, US_phonetic TEXT);
INSERT INTO phoneticList VALUES (1, 'happy', 'ˈhæpi', 'ˈhæpi');
PRAGMA user_version = 1;
