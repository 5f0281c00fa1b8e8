#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs, links the resources with aapt (R.java and the .ap_ Robolectric
# loads), puts the AARs' classes on the class path, and makes the stand-ins' TLS keystore and the trust store.
set -euo pipefail
T=$1
BASE=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/assets" "$T/standin"
RES=() PKGS=()
for aar in "$T"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aar/$name"
    [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
    case "$name" in androidx.test.*) out="$T/test-classes" ;; *) out="$T/classes" ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -x 'META-INF/*' -d "$out" || [ $? -eq 11 ]; fi
    done
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then RES+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then PKGS+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"); fi
done
aapt package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${RES[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
    --extra-packages "$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd:)" -F "$T/resources.ap_"
rm -f "$T/generated-sources/r/com/brironia/Manifest.java"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$T/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.brironia
PROPS
if [ ! -f "$T/standin/truststore.jks" ]; then
    HOSTS=$(grep -v '^#' "$BASE/stubs/hosts" | cut -d' ' -f2- | tr ' ' '\n' | grep . | sed 's/^/dns:/' | paste -sd,)
    keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=standin -ext "san=$HOSTS" \
        -keystore "$T/standin/keystore.p12" -storetype PKCS12 -storepass changeit -keypass changeit -noprompt
    keytool -exportcert -alias standin -keystore "$T/standin/keystore.p12" -storepass changeit -file "$T/standin/standin.cer"
    JAVA_HOME=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v java)")")")}
    keytool -importkeystore -srckeystore "$JAVA_HOME/lib/security/cacerts" -srcstorepass changeit \
        -destkeystore "$T/standin/truststore.jks" -deststoretype JKS -deststorepass changeit -noprompt
    keytool -importcert -alias standin -file "$T/standin/standin.cer" -keystore "$T/standin/truststore.jks" \
        -storepass changeit -noprompt
fi
