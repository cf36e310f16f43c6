#!/bin/bash
# Links src/main/res (and stubs/res, the host's resources) into target/res/voucher.apk with Debian's aapt2,
# keeping the ids of the hand-kept R.java (package 0x1b, stable ids made from R.java).
# Writes the R classes of the extra packages (RecyclerView's, the host's antui) to target/generated-sources/r
# and fails if an id of the hand-kept R.java differs from the one aapt2 gave.
set -euo pipefail
cd "$(dirname "$0")"
T=target/res
R_JAVA=src/main/java/com/alipay/wallethk/voucher/R.java
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T" target/generated-sources/r
mkdir -p "$T/gen" target/generated-sources/r

awk '/static final class [a-z]+ *\{/{match($0,/class [a-z]+/);t=substr($0,RSTART+6,RLENGTH-6)} /public static final int/{n=$5;v=$7;sub(/;/,"",v);printf "com.alipay.wallethk.voucher:%s/%s = 0x%08x\n",t,n,v}' "$R_JAVA" > "$T/stable-ids.txt"

aapt2 compile --dir src/main/res -o "$T/main.zip"
aapt2 compile --dir stubs/res -o "$T/stubs.zip"
aapt2 compile --dir target/aar/recyclerview-v7/res -o "$T/recyclerview.zip"

aapt2 link -o "$T/voucher.apk" -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml \
  --package-id 0x1b --allow-reserved-package-id --stable-ids "$T/stable-ids.txt" --warn-manifest-validation \
  --java "$T/gen" --emit-ids "$T/emitted-ids.txt" --extra-packages android.support.v7.recyclerview:com.alipay.mobile.antui \
  "$T/main.zip" "$T/stubs.zip" "$T/recyclerview.zip"

# Every id of the hand-kept R.java must be the one in the apk.
sort "$T/stable-ids.txt" > "$T/kept-ids.txt"
sort "$T/emitted-ids.txt" > "$T/linked-ids.txt"
missing=$(comm -23 "$T/kept-ids.txt" "$T/linked-ids.txt")
if [ -n "$missing" ]; then
  echo "build-res.sh: these R.java ids are not in the linked apk:" >&2
  echo "$missing" >&2
  exit 1
fi
rm -rf "$T/gen/com/alipay/wallethk"
cp -r "$T/gen/." target/generated-sources/r/
