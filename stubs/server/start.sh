#!/bin/sh
# Starts the stand-in for the shop's servers (ShopServer.java) from the project's root: HTTPS on
# 443. Makes its certificate for api.example, shop.example and store.example and a
# trust store holding it in target/server/ (password changeit) when they are missing.
# With --background it runs the server in the background (pid in target/server/server.pid, output
# in target/server/server.log) and returns once it listens, or at once if it is already running.
set -e
cd "$(dirname "$0")/../.."
dir=target/server
mkdir -p $dir
if [ ! -f $dir/keystore.p12 ] || [ ! -f $dir/truststore.p12 ]; then
    rm -f $dir/keystore.p12 $dir/truststore.p12
    keytool -genkeypair -alias shop -keyalg RSA -keysize 2048 -validity 3650 -dname CN=shop.example \
        -ext SAN=dns:api.example,dns:shop.example,dns:store.example \
        -keystore $dir/keystore.p12 -storetype PKCS12 -storepass changeit -keypass changeit
    keytool -exportcert -rfc -alias shop -keystore $dir/keystore.p12 -storepass changeit -file $dir/shop.pem
    keytool -importcert -noprompt -alias shop -file $dir/shop.pem \
        -keystore $dir/truststore.p12 -storetype PKCS12 -storepass changeit
fi
if [ "$1" != "--background" ]; then
    exec java stubs/server/ShopServer.java
fi
if [ -f $dir/server.pid ] && kill -0 "$(cat $dir/server.pid)" 2>/dev/null; then
    exit 0
fi
# A server left running from before target/ was cleaned holds the ports with an older certificate.
if pkill -f 'stubs/server/ShopServer.java'; then
    while pgrep -f 'stubs/server/ShopServer.java' > /dev/null; do sleep 0.2; done
fi
java stubs/server/ShopServer.java > $dir/server.log 2>&1 &
echo $! > $dir/server.pid
for i in $(seq 60); do
    if grep -q listening $dir/server.log; then
        exit 0
    fi
    if ! kill -0 "$(cat $dir/server.pid)" 2>/dev/null; then
        break
    fi
    sleep 1
done
cat $dir/server.log
exit 1
