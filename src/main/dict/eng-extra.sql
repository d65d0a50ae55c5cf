-- The English extra dictionary (eng_extra.jpg): US and UK phonetics of English words, in ExtraDBHelper's schema.
CREATE TABLE phoneticList(_id INTEGER PRIMARY KEY, word TEXT, US_phonetic TEXT, UK_phonetic TEXT);
CREATE INDEX phoneticList_word ON phoneticList(word);
INSERT INTO phoneticList VALUES
 (1,'apple','ˈæp.əl','ˈæp.l̩'),
 (2,'apply','əˈplaɪ','əˈplaɪ'),
 (3,'big','bɪɡ','bɪɡ'),
 (4,'cat','kæt','kæt'),
 (5,'chair','tʃer','tʃeə'),
 (6,'cheese','tʃiːz','tʃiːz'),
 (7,'dog','dɑːɡ','dɒɡ'),
 (8,'eat','iːt','iːt'),
 (9,'good','ɡʊd','ɡʊd'),
 (10,'hello','həˈloʊ','həˈləʊ'),
 (11,'house','haʊs','haʊs'),
 (12,'morning','ˈmɔːr.nɪŋ','ˈmɔː.nɪŋ'),
 (13,'pupil','ˈpjuː.pəl','ˈpjuː.pəl'),
 (14,'school','skuːl','skuːl'),
 (15,'summer','ˈsʌm.ɚ','ˈsʌm.ə'),
 (16,'evening','ˈiːv.nɪŋ','ˈiːv.nɪŋ'),
 (17,'night','naɪt','naɪt');
PRAGMA user_version = 1;
