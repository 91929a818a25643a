#!/bin/bash
# Starts and stops the stand-in for the app's game server (stubs/server/*.java, see stubs/README.md).
#   stubs/server.sh start [--round-seconds N] [--first-draw-seconds N] [--port N]
#   stubs/server.sh stop
# STUB_BIND=127.0.0.N (with a hosts file of that address) runs a server of its own beside the default one.
# Builds into target/stub-server/: classes/, server.p12 (its key), server.pem and trust.p12 (its
# certificate alone; a truststore for the app's JVM, password changeit), pid and log.
set -e
cd "$(dirname "$0")/.."
out=target/stub-server
bind=${STUB_BIND:-127.0.0.1}
run=$out/pid${STUB_BIND:+-$STUB_BIND}
hosts="services.example vendor.example demo.vendor.example lottery-server.example demo.server.example www.server.example server.example logos.example"

build() {
    mkdir -p "$out/classes"
    if [ ! -f "$out/classes/StubServer.class" ] || [ -n "$(find stubs/server -name '*.java' -newer "$out/classes/StubServer.class")" ]; then
        javac --release 17 -d "$out/classes" stubs/server/*.java
    fi
    if [ ! -f "$out/server.p12" ]; then
        rm -f "$out/trust.p12" "$out/server.pem"
        san="$(for h in $hosts; do printf 'dns:%s,' "$h"; done)ip:127.0.0.1"
        keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=services.example" \
            -ext "SAN=$san" -keystore "$out/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit 2>/dev/null
    fi
    if [ ! -f "$out/trust.p12" ] || [ ! -f "$out/server.pem" ]; then
        rm -f "$out/trust.p12"
        keytool -exportcert -rfc -alias stub -keystore "$out/server.p12" -storepass changeit -file "$out/server.pem" 2>/dev/null
        keytool -importcert -noprompt -alias stub -file "$out/server.pem" -keystore "$out/trust.p12" \
            -storetype PKCS12 -storepass changeit 2>/dev/null
    fi
}

running() {
    [ -f "$run" ] && kill -0 "$(cat "$run")" 2>/dev/null
}

answers() {
    if command -v curl >/dev/null; then
        curl -s -o /dev/null --max-time 2 --cacert "$out/server.pem" --resolve "services.example:$1:$bind" \
            "https://services.example:$1/stub/state"
    else
        grep -q "stub server ready" "$run.log"
    fi
}

case "$1" in
    start)
        shift
        build
        if running; then
            echo "stub server already running (pid $(cat "$run"))"
            exit 0
        fi
        port=443
        args=("$@")
        for ((i = 0; i < ${#args[@]}; i++)); do
            if [ "${args[$i]}" = "--port" ]; then port="${args[$((i + 1))]}"; fi
        done
        nohup java -cp "$out/classes" StubServer --keystore "$out/server.p12" --bind "$bind" "$@" > "$run.log" 2>&1 &
        echo $! > "$run"
        for _ in $(seq 1 100); do
            if answers "$port"; then
                echo "stub server started (pid $(cat "$run"), port $port, log $run.log)"
                exit 0
            fi
            if ! running; then
                cat "$run.log"
                echo "stub server failed to start"
                rm -f "$run"
                exit 1
            fi
            sleep 0.2
        done
        echo "stub server does not answer; see $run.log"
        exit 1
        ;;
    stop)
        if running; then
            pid="$(cat "$run")"
            kill "$pid"
            for _ in $(seq 1 50); do
                kill -0 "$pid" 2>/dev/null || break
                sleep 0.1
            done
            echo "stub server stopped"
        else
            echo "stub server not running"
        fi
        rm -f "$run"
        ;;
    *)
        echo "usage: stubs/server.sh start [--round-seconds N] [--first-draw-seconds N] [--port N] | stop"
        exit 2
        ;;
esac
