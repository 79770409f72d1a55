#!/usr/bin/env bash
# Called by Maven (generate-sources): unpacks the AARs that Maven copied to target/aars, makes the
# two word lists from Debian's wamerican, and links the resources with Debian's aapt into
# au.com.pribetia.jumblee.R (and each AAR's R) and a resource package that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar $t/gen-res $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/gen-res/raw $t/generated-sources/r
res_args=() packages=()
for a in $t/aars/*.aar; do
    d=$t/aar/$(basename "$a" .aar)
    mkdir -p "$d"
    unzip -q -o "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $t/classes
    if [ -d "$d/res" ]; then
        # This aapt takes no <id name="..."/> in values.
        grep -rl '<id name=' "$d/res" | xargs -r sed -i 's/<id name=/<item type="id" name=/g' || true
        res_args+=(-S "$d/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
# The word lists: lowercase a-z words only, the nine-letter ones and the full list of 4 to 9 letters.
dict=/usr/share/dict/american-english
grep -E '^[a-z]{9}$' $dict > $t/gen-res/raw/nine_letter_dictionary
grep -E '^[a-z]{4,9}$' $dict > $t/gen-res/raw/word_list
# The game's sound effects: short tones, one pitch each.
for s in word_accepted:880 word_rejected:220 bug_fixes:1320 repeat:440 game_complete:660 all_words_found:990; do
    sox -q -n -r 8000 -b 8 -c 1 $t/gen-res/raw/${s%%:*}.wav synth 0.2 sine ${s#*:}
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res -S $t/gen-res "${res_args[@]}" --extra-packages "$extra" \
    -J $t/generated-sources/r -F $t/resources.ap_
python3 build/swap_types.py $t/resources.ap_ $t/generated-sources/r
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=au.com.pribetia.jumblee
EOF
