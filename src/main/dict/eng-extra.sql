-- The English extra dictionary (eng_extra.jpg): phonetics of English words in ExtraDBHelper's schema, in each system
-- Settings offers: IPA (US and UK), the US respelling, KK (US) and DJ (UK).
CREATE TABLE phoneticList(_id INTEGER PRIMARY KEY, word TEXT, US_phonetic TEXT, UK_phonetic TEXT, US_respell TEXT, US_KK TEXT, UK_DJ TEXT);
CREATE INDEX phoneticList_word ON phoneticList(word);
INSERT INTO phoneticList VALUES
 (1,'apple','ˈæp.əl','ˈæp.l̩','AP-uhl','ˈæpḷ','ˈæpl'),
 (2,'apply','əˈplaɪ','əˈplaɪ','uh-PLAHY','əˈplaɪ','əˈplai'),
 (3,'big','bɪɡ','bɪɡ','BIG','bɪg','big'),
 (4,'cat','kæt','kæt','KAT','kæt','kæt'),
 (5,'chair','tʃer','tʃeə','CHAIR','tʃɛr','tʃɛə'),
 (6,'cheese','tʃiːz','tʃiːz','CHEEZ','tʃiz','tʃi:z'),
 (7,'dog','dɑːɡ','dɒɡ','DAWG','dɔg','dɔg'),
 (8,'eat','iːt','iːt','EET','it','i:t'),
 (9,'good','ɡʊd','ɡʊd','GOOD','gʊd','gud'),
 (10,'hello','həˈloʊ','həˈləʊ','huh-LOH','həˈlo','heˈləu'),
 (11,'house','haʊs','haʊs','HOUS','haʊs','haus'),
 (12,'morning','ˈmɔːr.nɪŋ','ˈmɔː.nɪŋ','MAWR-ning','ˈmɔrnɪŋ','ˈmɔ:niŋ'),
 (13,'pupil','ˈpjuː.pəl','ˈpjuː.pəl','PYOO-puhl','ˈpjupḷ','ˈpju:pl'),
 (14,'school','skuːl','skuːl','SKOOL','skul','sku:l'),
 (15,'summer','ˈsʌm.ɚ','ˈsʌm.ə','SUHM-er','ˈsʌmɚ','ˈsʌmə'),
 (16,'evening','ˈiːv.nɪŋ','ˈiːv.nɪŋ','EEV-ning','ˈivnɪŋ','ˈi:vniŋ'),
 (17,'night','naɪt','naɪt','NAHYT','naɪt','nait');
PRAGMA user_version = 1;
