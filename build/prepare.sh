#!/usr/bin/env bash
# Run by Maven in generate-sources (see pom.xml). It
#  1. unpacks each AAR that maven-dependency-plugin copied to target/aars: its classes go to
#     target/classes (androidx.test's monitor to target/test-classes), its res is made readable
#     for Debian's aapt;
#  2. links src/main/res with the AARs' res into target/resources.ap_ and writes final R classes
#     for the app and every package in EXTRA_R_PACKAGES and the AAR manifests;
#  3. tells Robolectric where the linked resources are (test_config.properties);
#  4. copies src/main/java, less EXCLUDED_SOURCES, to target/app-sources for both compilers.
set -euo pipefail
base="$(cd "$(dirname "$0")/.." && pwd)"
target="$base/target"
aars="$target/aars"
unpacked="$target/aar-unpacked"
rdir="$target/generated-sources/r"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$unpacked" "$rdir"

res_args=()
packages="${EXTRA_R_PACKAGES:-}"
for aar in "$aars"/*.aar; do
  name="$(basename "$aar" .aar)"
  dir="$unpacked/$name"
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      # This aapt reads neither <id name=".."/> nor a format on an android: attribute.
      find "$dir/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
    fi
    touch "$dir/.done"
  fi
  classes="$target/classes"
  case "$name" in monitor-*) classes="$target/test-classes" ;; esac
  if [ -f "$dir/classes.jar" ]; then
    unzip -q -o "$dir/classes.jar" -d "$classes"
  fi
  case "$name" in monitor-*) continue ;; esac
  if [ -d "$dir/res" ]; then
    res_args+=(-S "$dir/res")
  fi
  pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  if [ -n "$pkg" ]; then
    packages="$packages:$pkg"
  fi
done

# Ids that the AARs use as @id/x without declaring them.
idsdir="$target/aar-ids/res/values"
mkdir -p "$idsdir"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  for ((i = 1; i < ${#res_args[@]}; i += 2)); do
    grep -rhoE '@id/[A-Za-z0-9_]+' "${res_args[$i]}" 2>/dev/null || true
  done | sed 's#@id/##' | sort -u | while read -r id; do
    echo "  <item type=\"id\" name=\"$id\"/>"
  done
  echo '</resources>'
} > "$idsdir/aar_ids.xml"

assets=()
if [ -d "$base/src/main/assets" ]; then
  assets=(-A "$base/src/main/assets")
fi

rm -rf "$rdir"
mkdir -p "$rdir"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" -S "$target/aar-ids/res" \
  "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$rdir" -F "$target/resources.ap_" \
  --extra-packages "${packages#:}"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=org.wenyang.rd
EOF

src="$base/src/main/java"
out="$target/app-sources"
rm -rf "$out"
mkdir -p "$out"
excluded="$(printf '%s\n' ${EXCLUDED_SOURCES:-} | sort -u)"
(cd "$src" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort) |
  comm -23 - <(printf '%s\n' "$excluded") | while read -r file; do
    mkdir -p "$out/$(dirname "$file")"
    cp "$src/$file" "$out/$file"
  done
