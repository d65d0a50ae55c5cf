#!/usr/bin/env python3
"""Builds the extra dictionary for the download server stand-in: target/download/eng_extra.jpg, a zip
holding the SQLite database eng_extra.jpg made from src/main/dict/eng-extra.sql. Both files have the exact sizes
DictSelect checks: the database is padded with free pages, the zip with a stored entry before it.
Also links the main dictionary zip (target/assets/dictPic.jpg) into target/download."""
import os, sqlite3, sys, zipfile

DB_SIZE, ZIP_SIZE, PAGE = 63932416, 33576330, 1024
here = os.path.dirname(os.path.abspath(__file__))
out = os.path.join(sys.argv[1], "download")
os.makedirs(out, exist_ok=True)
src, zip_path = os.path.join(here, "..", "src", "main", "dict", "eng-extra.sql"), os.path.join(out, "eng_extra.jpg")

main_zip = os.path.join(sys.argv[1], "assets", "dictPic.jpg")
if os.path.exists(main_zip):
    if os.path.exists(os.path.join(out, "dictPic.jpg")):
        os.remove(os.path.join(out, "dictPic.jpg"))
    os.link(main_zip, os.path.join(out, "dictPic.jpg"))

newest = max(os.path.getmtime(src), os.path.getmtime(__file__))
if os.path.exists(zip_path) and os.path.getmtime(zip_path) > newest and os.path.getsize(zip_path) == ZIP_SIZE:
    sys.exit(0)

db_path = os.path.join(out, "eng_extra.db")
if os.path.exists(db_path):
    os.remove(db_path)
db = sqlite3.connect(db_path, isolation_level=None)
db.execute("PRAGMA page_size=%d" % PAGE)
db.executescript(open(src, encoding="utf-8").read())
db.execute("CREATE TABLE IF NOT EXISTS android_metadata (locale TEXT)")
db.execute("INSERT INTO android_metadata VALUES ('en_US')")
# pad with a zero blob grown page by page (1020 bytes of it to a page) to the size, then free its pages
db.execute("CREATE TABLE pad (b BLOB)")
db.execute("INSERT INTO pad VALUES (zeroblob(0))")
pages = lambda: db.execute("PRAGMA page_count").fetchone()[0]
while pages() < DB_SIZE // PAGE:
    db.execute("UPDATE pad SET b = zeroblob(length(b) + ?)", ((DB_SIZE // PAGE - pages()) * (PAGE - 4),))
db.execute("DROP TABLE pad")
db.close()
assert os.path.getsize(db_path) == DB_SIZE, os.path.getsize(db_path)


def write_zip(pad):
    with zipfile.ZipFile(zip_path, "w") as z:
        z.writestr(zipfile.ZipInfo("pad", (2024, 1, 1, 0, 0, 0)), bytes(pad), compress_type=zipfile.ZIP_STORED)
        z.write(db_path, "eng_extra.jpg", compress_type=zipfile.ZIP_DEFLATED)


write_zip(0)
write_zip(ZIP_SIZE - os.path.getsize(zip_path))
assert os.path.getsize(zip_path) == ZIP_SIZE, os.path.getsize(zip_path)
os.remove(db_path)
