#!/usr/bin/env python3
"""Stand-in for the news feed server, which cannot be had here.

Serves GET /newsfeed2.rss as an RSS 2.0 feed, newest item first, made from the item files in a
folder: one JSON object a file, with "guid", "pubDate" (RFC 822), "title", "description" and, if
it has them, "category" (NEW_VERSION or REMOVE_ITEM), "versionCode" and "versionName". The
folder is read at each request. Last-Modified is the newest item's date; a request whose
If-Modified-Since is not older gets 304 Not Modified.

Usage: news_server.py --items FOLDER [--port 8078]
"""
import argparse
import glob
import json
import os
from email.utils import format_datetime, parsedate_to_datetime
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from xml.sax.saxutils import escape


def items(folder):
    found = [json.load(open(path)) for path in glob.glob(os.path.join(folder, '*.json'))]
    return sorted(found, key=lambda item: parsedate_to_datetime(item['pubDate']), reverse=True)


def feed(found):
    lines = ['<?xml version="1.0" encoding="UTF-8"?>', '<rss version="2.0"><channel>',
             '<title>Jumblee news</title><link>http://127.0.0.1/</link><description>News</description>']
    for item in found:
        lines.append('<item>' + ''.join('<%s>%s</%s>' % (key, escape(str(value)), key) for key, value in item.items()) + '</item>')
    lines.append('</channel></rss>')
    return '\n'.join(lines).encode('utf-8')


def main():
    parser = argparse.ArgumentParser()
    parser.add_argument('--items', required=True)
    parser.add_argument('--port', type=int, default=8078)
    args = parser.parse_args()

    class Handler(BaseHTTPRequestHandler):
        def do_GET(self):
            if self.path.split('?')[0] != '/newsfeed2.rss':
                self.send_error(404)
                return
            found = items(args.items)
            modified = parsedate_to_datetime(found[0]['pubDate']) if found else None
            since = self.headers.get('If-Modified-Since')
            if modified and since and parsedate_to_datetime(since) >= modified.replace(microsecond=0):
                self.send_response(304)
                self.end_headers()
                return
            body = feed(found)
            self.send_response(200)
            self.send_header('Content-Type', 'application/rss+xml')
            self.send_header('Content-Length', str(len(body)))
            if modified:
                self.send_header('Last-Modified', format_datetime(modified, usegmt=True))
            self.end_headers()
            self.wfile.write(body)

    server = ThreadingHTTPServer(('127.0.0.1', args.port), Handler)
    print('news server on port', server.server_port, flush=True)
    server.serve_forever()


if __name__ == '__main__':
    main()
