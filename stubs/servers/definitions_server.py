#!/usr/bin/env python3
"""Stand-in for the word definitions server, which cannot be had here.

Answers GET /v4/word.json/<word>/definitions as the app's client asks, with a JSON array of
definitions ({"text", "partOfSpeech", "sourceDictionary", "word"}), one for each WordNet sense of
the word, read from Debian's wordnet-base (/usr/share/wordnet). The gloss is the text; where the
sense has another word, the text ends with "See Synonyms at <that word>." so the app can link it.
A word WordNet lacks gets an empty array.

Usage: definitions_server.py [--port 8077] [--wordnet /usr/share/wordnet]
"""
import argparse
import json
import os
import re
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

PARTS = {'noun': 'noun', 'verb': 'verb', 'adj': 'adjective', 'adv': 'adverb'}


def definitions(wordnet, word):
    found = []
    for part, name in PARTS.items():
        with open(os.path.join(wordnet, 'index.' + part)) as index:
            line = next((l for l in index if l.startswith(word + ' ')), None)
        if line is None:
            continue
        fields = line.split()
        pointers = int(fields[3])
        senses = int(fields[2])
        offsets = fields[6 + pointers:6 + pointers + senses]
        with open(os.path.join(wordnet, 'data.' + part), 'rb') as data:
            for offset in offsets:
                data.seek(int(offset))
                synset, gloss = data.readline().decode('utf-8').split(' | ', 1)
                head = synset.split()
                lemmas = [head[4 + 2 * i].replace('_', ' ') for i in range(int(head[3], 16))]
                text = gloss.strip().split('; "')[0].strip()
                others = [l for l in lemmas if l.lower() != word and re.fullmatch(r'[a-z]+', l)]
                if others:
                    text += '. See Synonyms at ' + others[0] + '.'
                found.append({'text': text, 'partOfSpeech': name, 'sourceDictionary': 'wordnet', 'word': word})
    return found


def main():
    parser = argparse.ArgumentParser()
    parser.add_argument('--port', type=int, default=8077)
    parser.add_argument('--wordnet', default='/usr/share/wordnet')
    args = parser.parse_args()

    class Handler(BaseHTTPRequestHandler):
        def do_GET(self):
            match = re.fullmatch(r'/v4/word\.json/([a-z]+)/definitions(\?.*)?', self.path)
            if not match:
                self.send_error(404)
                return
            body = json.dumps(definitions(args.wordnet, match.group(1))).encode('utf-8')
            self.send_response(200)
            self.send_header('Content-Type', 'application/json')
            self.send_header('Content-Length', str(len(body)))
            self.end_headers()
            self.wfile.write(body)

    server = ThreadingHTTPServer(('127.0.0.1', args.port), Handler)
    print('definitions server on port', server.server_port, flush=True)
    server.serve_forever()


if __name__ == '__main__':
    main()
