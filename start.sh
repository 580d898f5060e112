#!/usr/bin/env bash
# Starts the app: the provider's stand-in server from stubs/, then the app in its host
# (Robolectric, through src/test/java/com/peltadex/tianqi/AppRun.java) with the JVM's HTTP proxy
# pointed at that server. Options: PORT (18080), and -Dlon=.. -Dlat=.. -Dseconds=.. passed on to mvn.
set -e
cd "$(dirname "$0")"
port=${PORT:-18080}
java stubs/server/provider/ProviderServer.java "$port" &
server=$!
trap 'kill $server' EXIT
mvn -B test -Dtest=AppRun -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$port" "$@"
