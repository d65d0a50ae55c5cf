-- Source of the dictionary assets/dictPic.jpg (built by build/dictdb.py). Ids: French 1..81698, English from 81699.
-- posTypes/engPosTypes/grammarTypes/articleType hold codes as numbers (labels: strings_i3.xml arrays), joined by char(2);
-- definitions of one group are joined by char(3). terms(indexWord, wordList_id) become indexWordList/ref_indexWordList.
CREATE TABLE android_metadata(locale TEXT DEFAULT 'en_US');
INSERT INTO android_metadata VALUES('en_US');
CREATE TABLE engWordList(_id INTEGER PRIMARY KEY, displayWord TEXT, posTypes TEXT, explanations TEXT, US_phonetic TEXT,
  UK_phonetic TEXT, grammarTypes TEXT, grammars TEXT, engPosTypes TEXT, engExplanations TEXT, isSelectable INTEGER);
CREATE TABLE freWordList(_id INTEGER PRIMARY KEY, displayWord TEXT, posTypes TEXT, explanations TEXT, articleType TEXT,
  chiDefTypes TEXT, chiDefinitions TEXT, isSelectable INTEGER);
CREATE TABLE indexWordList(_id INTEGER PRIMARY KEY, indexWord TEXT);
CREATE TABLE ref_indexWordList(indexWordList_id INTEGER, wordList_id INTEGER);
CREATE TABLE sentenceList(_id INTEGER PRIMARY KEY, english TEXT, translation TEXT);
CREATE TABLE exampleList(wordList_id INTEGER, sentenceList_id INTEGER, explainOrder INTEGER);
CREATE TABLE relationList(wordList_id INTEGER, linkage_id INTEGER);
CREATE TABLE migrationList(_id TEXT, wordList_id INTEGER);
CREATE TEMP TABLE terms(indexWord TEXT, wordList_id INTEGER);

INSERT INTO engWordList VALUES
 (81699,'apple','1','pomme'||char(3)||'pommier','ˈæp.əl','ˈæp.l̩','1','apples','1','a round fruit with red, green or yellow skin',1),
 (81700,'apply','2','appliquer'||char(3)||'postuler','əˈplaɪ','əˈplaɪ','5'||char(2)||'2','applies'||char(2)||'applied','2','to put to use'||char(3)||'to ask formally for something',1),
 (81701,'cat','1','chat','kæt','kæt','1','cats','1','a small animal with soft fur, kept as a pet',1),
 (81702,'hello','5','bonjour'||char(3)||'salut','həˈloʊ','həˈləʊ','','','5','used as a greeting',1),
 (81703,'house','1','maison','haʊs','haʊs','1','houses','1','a building where people live',1),
 (81704,'chair','1','chaise','tʃer','tʃeə','1','chairs','1','a seat for one person',1),
 (81705,'cheese','1','fromage','tʃiːz','tʃiːz','','','1','a food made from milk',1),
 (81706,'big','3','grand'||char(3)||'gros','bɪɡ','bɪɡ','6'||char(2)||'7','bigger'||char(2)||'biggest','3','large in size',1),
 (81707,'summer','1','été','ˈsʌm.ɚ','ˈsʌm.ə','','','1','the warmest season of the year',1),
 (81708,'school','1','école','skuːl','skuːl','','','1','a place where children learn',1),
 (81709,'pupil','1','élève','ˈpjuː.pəl','ˈpjuː.pəl','','','1','a child who goes to school',1),
 (81710,'good morning','5','bonjour','','','','','5','said when meeting someone in the morning',0),
 (81711,'good','3','bon'||char(3)||'bien','ɡʊd','ɡʊd','6'||char(2)||'7','better'||char(2)||'best','3','of high quality',1),
 (81712,'morning','1','matin','ˈmɔːr.nɪŋ','ˈmɔː.nɪŋ','','','1','the early part of the day',1),
 (81713,'eat','2','manger','iːt','iːt','2'||char(2)||'3','ate'||char(2)||'eaten','2','to put food into the mouth and swallow it',1),
 (81714,'dog','1','chien','dɑːɡ','dɒɡ','','','1','an animal kept as a pet or for guarding',1);

INSERT INTO freWordList VALUES
 (1,'pomme','11','apple','2','','',1),
 (2,'maison','11','house'||char(3)||'home','2','','',1),
 (3,'chat','10','cat','1','','',1),
 (4,'été','10'||char(2)||'9','summer'||char(2)||'been','1','','',1),
 (5,'bonjour','5','hello'||char(3)||'good morning','0','','',1),
 (6,'chaise','11','chair','2','','',1),
 (7,'château','10','castle','1','','',1),
 (8,'chien','10','dog','1','','',1),
 (9,'élève','10','pupil','12','','',1),
 (10,'école','11','school','2','','',1),
 (11,'fromage','10','cheese','1','','',1),
 (12,'grand','3','big'||char(3)||'tall','0','','',1),
 (13,'manger','2','to eat','0','','',1),
 (14,'matin','10','morning','1','','',1),
 (15,'bon','3','good','0','','',1);

INSERT INTO terms VALUES ('apple',81699),('apply',81700),('cat',81701),('hello',81702),('house',81703),('chair',81704),
 ('cheese',81705),('big',81706),('summer',81707),('school',81708),('pupil',81709),('good morning',81710),('good',81711),
 ('morning',81712),('eat',81713),('dog',81714),
 ('pomme',1),('maison',2),('chat',3),('ete',4),('bonjour',5),('chaise',6),('chateau',7),('chien',8),('eleve',9),
 ('ecole',10),('fromage',11),('grand',12),('manger',13),('matin',14),('bon',15);

INSERT INTO sentenceList VALUES
 (1,'I ate an apple.','J''ai mangé une pomme.'),
 (2,'Je mange une pomme.','I am eating an apple.'),
 (3,'The cat is sleeping.','Le chat dort.'),
 (4,'Le chat dort sur la chaise.','The cat is sleeping on the chair.'),
 (5,'Hello, how are you?','Bonjour, comment ça va ?'),
 (6,'L''été est chaud.','Summer is hot.'),
 (7,'They live in a big house.','Ils habitent dans une grande maison.');
INSERT INTO exampleList VALUES (81699,1,1),(1,2,1),(81701,3,1),(3,4,1),(81702,5,1),(4,6,1),(81703,7,1),(81706,7,1);
INSERT INTO relationList VALUES (81699,1),(81701,3),(81701,8),(3,8),(81702,5),(81703,2),(81705,11),(81714,8),(81707,4);
PRAGMA user_version=1;
