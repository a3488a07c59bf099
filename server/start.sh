#!/usr/bin/env bash
# Brings up PostgreSQL 15 (with PostGIS) and the real parse-server on localhost:1337 for the app,
# and waits until both answer. Run as root; `bash server/start.sh stop` stops both.
set -eu
here=$(cd "$(dirname "$0")" && pwd)
pgbin=/usr/lib/postgresql/15/bin
data=/tmp/numbers-pgdata
port=5433
export PARSE_APP_ID=numbers PARSE_CLIENT_KEY=numbers-client-key PARSE_MASTER_KEY=${PARSE_MASTER_KEY:-numbers-master-key}

if [ "${1:-}" = stop ]; then
  pkill -f "parse-server --appId $PARSE_APP_ID" || true
  su postgres -c "$pgbin/pg_ctl -D $data stop" || true
  exit 0
fi

[ -d "$here/node_modules" ] || (cd "$here" && npm ci --no-audit --no-fund)
if [ ! -f "$data/PG_VERSION" ]; then
  install -d -o postgres "$data"
  su postgres -c "$pgbin/initdb -D $data -A trust -U postgres" >/dev/null
fi
su postgres -c "$pgbin/pg_ctl -D $data status" >/dev/null || \
  su postgres -c "$pgbin/pg_ctl -D $data -l $data/log -o '-p $port -k /tmp' -w start" >/dev/null
psql="psql -h localhost -p $port -U postgres -v ON_ERROR_STOP=1 -qtA"
[ -n "$($psql -c "SELECT 1 FROM pg_roles WHERE rolname = 'parse'")" ] || $psql -c "CREATE ROLE parse LOGIN PASSWORD 'parse'"
[ -n "$($psql -c "SELECT 1 FROM pg_database WHERE datname = 'parse'")" ] || $psql -c "CREATE DATABASE parse OWNER parse"
$psql -d parse -c "CREATE EXTENSION IF NOT EXISTS postgis"

url=http://localhost:1337/parse
if ! curl -sf "$url/health" >/dev/null; then
  PARSE_SERVER_LOGS_FOLDER=/tmp/numbers-parse-logs nohup "$here/node_modules/.bin/parse-server" --appId "$PARSE_APP_ID" --clientKey "$PARSE_CLIENT_KEY" \
    --masterKey "$PARSE_MASTER_KEY" --databaseURI "postgres://parse:parse@localhost:$port/parse" \
    --serverURL "$url" --port 1337 > /tmp/numbers-parse-server.log 2>&1 &
  for i in $(seq 60); do curl -sf "$url/health" >/dev/null && break; sleep 1; done
  curl -sf "$url/health" >/dev/null || { cat /tmp/numbers-parse-server.log; exit 1; }
fi
# The app saves GameOverStats objects; the class is made here, with the master key.
curl -s -X POST -H "X-Parse-Application-Id: $PARSE_APP_ID" -H "X-Parse-Master-Key: $PARSE_MASTER_KEY" \
  -H "Content-Type: application/json" -d '{"className":"GameOverStats"}' "$url/schemas/GameOverStats" >/dev/null
echo "parse-server up at $url"
