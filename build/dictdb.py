#!/usr/bin/env python3
"""Builds assets/dictPic.jpg: a zip holding the SQLite dictionary made from src/main/dict/eng-fre.sql.
Each index term gets an indexWordList id inside the bucket that EngFreDBHelper.loadIndex gives its first letters;
the file is padded with free pages to DATABASE_SIZE and the zip to ZIP_SIZE (a stored padding entry first)."""
import os, re, sqlite3, sys, zipfile

SRC = 'src/main/dict/eng-fre.sql'
JAVA = 'src/main/java/com/drabetia/dictionary/french/EngFreDBHelper.java'
DB_SIZE, ZIP_SIZE, PAGE, ENGLISH_START, FRE_IDX = 68937728, 29538236, 1024, 81699, 649


def index_table():
    text = open(JAVA, encoding='utf-8').read()
    rows = re.findall(r'termIndexList\[(\d+)\] = new TermIndexList\("((?:[^"\\]|\\.)*)", (?:ENG_IDX_START \+ )?(\d+)\)', text)
    uni = lambda s: re.sub(r'\\u([0-9a-fA-F]{4})', lambda m: chr(int(m.group(1), 16)), s).replace('\\"', '"').replace('\\\\', '\\')
    table = [None] * len(rows)
    for i, w, n in rows:
        table[int(i)] = (uni(w), int(n))
    return table


def bucket(table, word, english):
    lo, hi = (0, FRE_IDX) if english else (FRE_IDX, len(table) - 1)
    for key in (word[:2], word[:1]):
        for i in range(lo, hi):
            if table[i][0] == key:
                return table[i][1], table[i + 1][1]
    sys.exit('no index bucket for ' + word)


def build_db(path):
    table = index_table()
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path, isolation_level=None)
    db.execute('PRAGMA page_size=%d' % PAGE)
    db.execute('PRAGMA journal_mode=DELETE')
    db.executescript(open(SRC, encoding='utf-8').read())
    used = {}
    for word, wid in db.execute('SELECT indexWord, wordList_id FROM terms ORDER BY indexWord').fetchall():
        start, end = bucket(table, word, wid >= ENGLISH_START)
        n = used.get(start, start)
        if n >= end:
            sys.exit('bucket full: ' + word)
        used[start] = n + 1
        db.execute('INSERT OR IGNORE INTO indexWordList VALUES (?, ?)', (n, word))
        db.execute('INSERT INTO ref_indexWordList VALUES (?, ?)', (n, wid))
    db.execute('CREATE TABLE filler(b BLOB)')
    pages = lambda: db.execute('PRAGMA page_count').fetchone()[0]
    target = DB_SIZE // PAGE
    db.execute('INSERT INTO filler VALUES (zeroblob(?))', ((target - pages() - 40) * (PAGE - 4),))
    while pages() < target:
        db.execute('INSERT INTO filler VALUES (zeroblob(100))')
    if pages() != target:
        sys.exit('page count %d, not %d' % (pages(), target))
    db.execute('DROP TABLE filler')  # its pages stay in the file as free pages
    db.close()
    if os.path.getsize(path) != DB_SIZE:
        sys.exit('database is %d bytes' % os.path.getsize(path))


def build_zip(db_path, out):
    def entry(name, kind):
        info = zipfile.ZipInfo(name, (2024, 1, 1, 0, 0, 0))
        info.compress_type = kind
        return info
    def write(padding):
        with zipfile.ZipFile(out, 'w') as z:
            z.writestr(entry('padding', zipfile.ZIP_STORED), bytes(padding))
            z.write(db_path, 'dictPic.jpg', zipfile.ZIP_DEFLATED)
        return os.path.getsize(out)
    write(ZIP_SIZE - write(0))
    if os.path.getsize(out) != ZIP_SIZE:
        sys.exit('zip is %d bytes' % os.path.getsize(out))


if __name__ == '__main__':
    out_dir = sys.argv[1]
    out = os.path.join(out_dir, 'dictPic.jpg')
    if os.path.exists(out) and all(os.path.getmtime(out) > os.path.getmtime(f) for f in (SRC, JAVA, __file__)):
        sys.exit(0)
    os.makedirs(out_dir, exist_ok=True)
    tmp = os.path.join(out_dir, '..', 'dictPic.db')
    build_db(tmp)
    build_zip(tmp, out)
    os.remove(tmp)
