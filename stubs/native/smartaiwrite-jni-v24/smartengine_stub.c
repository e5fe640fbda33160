/*
 * Stand-in for the local engine library smartaiwrite-jni-v24 (LocalEngine's keystroke and
 * handwriting natives) and for the RNN decoder's one native, which can't be had. It is built by
 * the pom with gcc against the JDK's JNI headers and loaded by NativeLibLoader as the real one.
 *
 * Keystrokes: the typed keys ('2'-'9' are the keypad's letter groups, 'a'-'z' themselves, '\''
 * a syllable break) are matched against the small word lists the engine loads (maindict.lit for
 * Chinese pinyin, englishdict.lit for English words; py_map lists the pinyin syllables, key_sym
 * the symbols of key '1'). Words that cover all keys come first, then words that cover a first
 * part of them (choosing one leaves the rest), then words the keys begin. With code convert
 * type 1 set, their characters come out in traditional forms, from a small table.
 * Handwriting: each stroke becomes a direction letter (H right, L left, V down, P down-left,
 * N down-right, T up, D dot, Z a stroke that turns), and the stroke string is looked up in the
 * table of hcrdict.dat: exact strings first, then longer ones it begins, then ones of the same
 * stroke count.
 */
#include <jni.h>
#include <math.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define FN(name) Java_com_iflytek_inputmethod_service_smart_engine_LocalEngine_##name

typedef unsigned short u16;

#define MAX_KEYS 64
#define MAX_WORD 24
#define MAX_PY 64
#define MAX_CANDS 64

typedef struct {
    char py[MAX_PY];   /* letters, syllables split by '\'' */
    u16 word[MAX_WORD];
    int wlen;
    int freq;
} Entry;

typedef struct {
    Entry *items;
    int count, cap;
} Dict;

typedef struct {
    u16 word[MAX_WORD * 2];
    int wlen;
    char py[MAX_PY * 2];
    int consumed; /* keys the candidate covers */
} Cand;

static Dict zh, en, hcr;           /* hcr: py holds the stroke string, word the characters */
static char syllables[512][8];
static int nsyl;
static u16 symbols[64];
static int nsym;

static int method = 1;             /* 1 pinyin, 2 strokes, 8 English (bits of the input method) */
static int upper;                  /* engine param 5: capitals in English */
static char keys[MAX_KEYS + 1];
static int nkeys;
static char fixed[MAX_PY];         /* pinyin chosen from the combination list */
static Cand pending;               /* words already chosen for the first keys */
static int pendingKeys[8], pendingWord[8], pendingPy[8], npending;
static Cand cands[MAX_CANDS];
static int ncands;
static u16 userWords[256][MAX_WORD];
static int nuser;

/* accumulated resources from loadResByFd, by type */
static char *resBuf[4];
static size_t resLen[4];

/* handwriting */
static int *hx, *hy, hn, hcap;
static int areaW = 300, areaH = 300;
static int hcrMax = 10;
static u16 hcrOut[128];
static int hcrOutLen, hcrCount;

static const char *T9[10] = {"", "", "abc", "def", "ghi", "jkl", "mno", "pqrs", "tuv", "wxyz"};

/* Code convert type 1 (traditional Chinese): the candidates' characters in their traditional
 * forms, for the characters of the word lists that have one (pairs: simplified, traditional). */
static int traditional;
static const u16 *TRADITIONAL = (const u16 *) u"们們这這国國来來说說时時学學会會爱愛饭飯听聽给給没沒后後里裡"
        "开開关關点點现現机機话話问問题題谢謝见見吗嗎妈媽对對么麼为為欢歡师師电電气氣马馬乐樂当當经經间間系係";

static u16 convert_char(u16 c) {
    for (int i = 0; traditional && TRADITIONAL[i]; i += 2) if (TRADITIONAL[i] == c) return TRADITIONAL[i + 1];
    return c;
}

/* ---------- text helpers ---------- */

static int utf8_to_u16(const char *s, int n, u16 *out, int max) {
    int i = 0, k = 0;
    while (i < n && k < max) {
        unsigned char c = (unsigned char) s[i];
        unsigned int cp;
        if (c < 0x80) { cp = c; i += 1; }
        else if ((c & 0xE0) == 0xC0 && i + 1 < n) { cp = ((c & 0x1F) << 6) | (s[i + 1] & 0x3F); i += 2; }
        else if ((c & 0xF0) == 0xE0 && i + 2 < n) {
            cp = ((c & 0x0F) << 12) | ((s[i + 1] & 0x3F) << 6) | (s[i + 2] & 0x3F); i += 3;
        } else { i += 1; continue; }
        out[k++] = (u16) cp;
    }
    return k;
}

static void dict_add(Dict *d, const Entry *e) {
    if (d->count == d->cap) {
        d->cap = d->cap ? d->cap * 2 : 128;
        d->items = realloc(d->items, sizeof(Entry) * d->cap);
    }
    d->items[d->count++] = *e;
}

/* Lines "key<TAB>word[<TAB>freq]"; '#' starts a comment. A single field is both key and word. */
static void parse_lines(Dict *d, const char *buf, size_t len, int lower) {
    size_t pos = 0;
    while (pos < len) {
        size_t end = pos;
        while (end < len && buf[end] != '\n') end++;
        const char *line = buf + pos;
        size_t ll = end - pos;
        pos = end + 1;
        while (ll > 0 && (line[ll - 1] == '\r' || line[ll - 1] == ' ')) ll--;
        if (ll == 0 || line[0] == '#') continue;
        const char *f[3] = {line, NULL, NULL};
        size_t fl[3] = {ll, 0, 0};
        int nf = 1;
        for (size_t i = 0; i < ll && nf < 3; i++) {
            if (line[i] == '\t') {
                fl[nf - 1] = line + i - f[nf - 1];
                f[nf] = line + i + 1;
                fl[nf] = line + ll - f[nf];
                nf++;
            }
        }
        Entry e;
        memset(&e, 0, sizeof e);
        size_t kl = fl[0] < MAX_PY - 1 ? fl[0] : MAX_PY - 1;
        for (size_t i = 0; i < kl; i++) {
            char c = f[0][i];
            e.py[i] = (lower && c >= 'A' && c <= 'Z') ? (char) (c - 'A' + 'a') : c;
        }
        const char *w = nf > 1 ? f[1] : f[0];
        size_t wl = nf > 1 ? fl[1] : fl[0];
        e.wlen = utf8_to_u16(w, (int) wl, e.word, MAX_WORD);
        e.freq = nf > 2 ? atoi(f[2]) : 1;
        if (e.wlen > 0) dict_add(d, &e);
    }
}

static char *read_file(JNIEnv *env, jstring path, size_t *len) {
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *fp = fopen(p, "rb");
    (*env)->ReleaseStringUTFChars(env, path, p);
    if (!fp) return NULL;
    fseek(fp, 0, SEEK_END);
    long n = ftell(fp);
    fseek(fp, 0, SEEK_SET);
    if (n < 0) { fclose(fp); return NULL; }
    char *buf = malloc((size_t) n + 1);
    *len = fread(buf, 1, (size_t) n, fp);
    fclose(fp);
    buf[*len] = 0;
    return buf;
}

static void set_chars(JNIEnv *env, jcharArray arr, int at, const u16 *src, int n) {
    if (arr == NULL || n <= 0) return;
    jsize len = (*env)->GetArrayLength(env, arr);
    if (at + n > len) n = len - at;
    if (n > 0) (*env)->SetCharArrayRegion(env, arr, at, n, src);
}

static int put_ascii(u16 *out, int at, const char *s) {
    int n = (int) strlen(s);
    for (int i = 0; i < n; i++) out[at + i] = (u16) (unsigned char) s[i];
    return n;
}

/* ---------- keystroke decoding ---------- */

static int is_english(void) { return (method & 8) && !(method & 1) && !(method & 16); }

static int key_matches(char key, char letter) {
    if (key >= '2' && key <= '9') return strchr(T9[key - '0'], letter) != NULL;
    if (key >= 'A' && key <= 'Z') key = (char) (key - 'A' + 'a');
    return key == letter;
}

/*
 * Matches the keys from 'from' against the entry's letters. Returns the number of keys the
 * entry covers (all of them, or a first part when the entry ends first), or -1. *complete is set
 * when the entry has letters left over (the keys begin it).
 */
static int match_entry(const char *py, int from, int *complete) {
    int k = from, p = 0;
    *complete = 0;
    while (k < nkeys) {
        char key = keys[k];
        if (key == '\'') {
            if (py[p] == '\'') p++;
            else if (p != 0 && py[p] != 0) return -1;
            k++;
            continue;
        }
        while (py[p] == '\'') p++;
        if (py[p] == 0) break;
        if (!key_matches(key, py[p])) return -1;
        p++;
        k++;
    }
    while (py[p] == '\'') p++;
    if (py[p] != 0) *complete = 1;
    return k - from;
}

static int first_key(void) {
    int from = 0;
    for (int i = 0; i < npending; i++) from += pendingKeys[i];
    return from;
}

static int left_keys(void) { return nkeys - first_key(); }

static void add_cand(const u16 *word, int wlen, const char *py, int consumed) {
    if (ncands >= MAX_CANDS) return;
    u16 w[MAX_WORD * 2];
    if (wlen > MAX_WORD * 2) wlen = MAX_WORD * 2;
    for (int i = 0; i < wlen; i++) w[i] = convert_char(word[i]);
    for (int i = 0; i < ncands; i++) {
        if (cands[i].wlen == wlen && memcmp(cands[i].word, w, wlen * sizeof(u16)) == 0) return;
    }
    Cand *c = &cands[ncands++];
    memset(c, 0, sizeof *c);
    c->wlen = wlen;
    memcpy(c->word, w, wlen * sizeof(u16));
    strncpy(c->py, py, sizeof c->py - 1);
    c->consumed = consumed;
    for (int i = 0; upper && is_english() && i < c->wlen; i++) if (c->word[i] >= 'a' && c->word[i] <= 'z') c->word[i] -= 32;
}

typedef struct { const Entry *e; int cls, consumed; } Hit;

static int hit_cmp(const void *a, const void *b) {
    const Hit *x = a, *y = b;
    if (x->cls != y->cls) return x->cls - y->cls;
    if (x->cls == 1 && x->consumed != y->consumed) return y->consumed - x->consumed;
    return y->e->freq - x->e->freq;
}

static void decode(void) {
    ncands = 0;
    int from = first_key(), left = left_keys();
    if (left <= 0) return;
    if (keys[from] == '1' && left == 1 && nsym > 0) {
        for (int i = 0; i < nsym; i++) add_cand(&symbols[i], 1, "1", 1);
        return;
    }
    Dict *d = is_english() ? &en : &zh;
    Hit *hits = malloc(sizeof(Hit) * (d->count + 1));
    int nh = 0;
    size_t fl = strlen(fixed);
    for (int i = 0; i < d->count; i++) {
        const Entry *e = &d->items[i];
        if (fl && strncmp(e->py, fixed, fl) != 0) continue;
        int complete, n = match_entry(e->py, from, &complete);
        if (n <= 0) continue;
        int cls = n == left ? (complete ? 2 : 0) : 1;
        if (n < left && complete) continue;
        hits[nh].e = e; hits[nh].cls = cls; hits[nh].consumed = n; nh++;
    }
    qsort(hits, nh, sizeof(Hit), hit_cmp);
    for (int i = 0; i < nh; i++) add_cand(hits[i].e->word, hits[i].e->wlen, hits[i].e->py, hits[i].consumed);
    free(hits);
    if (is_english()) {
        /* the letters of the first key, so a word can be spelt letter by letter */
        char key = keys[from];
        const char *letters = key >= '2' && key <= '9' ? T9[key - '0'] : NULL;
        char one[2] = {key, 0};
        if (letters == NULL && ((key >= 'a' && key <= 'z') || (key >= 'A' && key <= 'Z'))) letters = one;
        for (int i = 0; letters && letters[i]; i++) {
            u16 w = (u16) (unsigned char) letters[i];
            char py[2] = {letters[i], 0};
            add_cand(&w, 1, py, 1);
        }
    }
}

/* The text shown for the keys left: the top candidate's spelling where it covers them. */
static int display_text(char *out, int max) {
    int n = 0, from = first_key();
    const char *py = ncands > 0 ? cands[0].py : "";
    int covered = ncands > 0 ? cands[0].consumed : 0;
    if (fixed[0] && ncands == 0) py = fixed;
    int k = 0, p = 0;
    while (k < covered && py[p] && n < max - 1) {
        if (py[p] == '\'') { out[n++] = '\''; p++; continue; }
        if (keys[from + k] == '\'') { k++; continue; }
        out[n++] = py[p++];
        k++;
    }
    for (k = from + covered; k < nkeys && n < max - 1; k++) {
        char key = keys[k];
        if (n > 0 && k == from + covered && key != '\'' && out[n - 1] != '\'' && !is_english()) out[n++] = '\'';
        out[n++] = key >= '2' && key <= '9' ? T9[key - '0'][0] : key;
    }
    out[n] = 0;
    for (int i = 0; upper && is_english() && i < n; i++) if (out[i] >= 'a' && out[i] <= 'z') out[i] -= 32;
    return n;
}

static void reset_session(void) {
    nkeys = 0;
    keys[0] = 0;
    fixed[0] = 0;
    memset(&pending, 0, sizeof pending);
    npending = 0;
    ncands = 0;
}

/* Candidate layout: spelling length, spelling, word length, word, attrMid (2), attrHigh,
 * attrLow, infoHigh, infoLow. */
static int put_cand(u16 *out, int at, int cap, const Cand *c) {
    int pl = (int) strlen(c->py);
    int need = 1 + pl + 1 + c->wlen + 6;
    if (at + need > cap) return -1;
    out[at++] = (u16) pl;
    at += put_ascii(out, at, c->py);
    out[at++] = (u16) c->wlen;
    memcpy(out + at, c->word, c->wlen * sizeof(u16));
    at += c->wlen;
    for (int i = 0; i < 6; i++) out[at++] = 0;
    return at;
}

/* Finishes a choice: 107 when the candidate covers every key left, else the rest stays. */
static int choose(int index) {
    if (index < 0 || index >= ncands) return -1;
    Cand *c = &cands[index];
    if (c->consumed <= 0 || c->consumed >= left_keys()) {
        reset_session();
        return 107;
    }
    int pl = pending.wlen;
    if (pl + c->wlen <= MAX_WORD * 2 && npending < 8) {
        pendingWord[npending] = pl;
        pendingPy[npending] = (int) strlen(pending.py);
        memcpy(pending.word + pl, c->word, c->wlen * sizeof(u16));
        pending.wlen += c->wlen;
        if (pending.py[0]) strncat(pending.py, "'", sizeof pending.py - strlen(pending.py) - 1);
        strncat(pending.py, c->py, sizeof pending.py - strlen(pending.py) - 1);
        pendingKeys[npending++] = c->consumed;
    }
    fixed[0] = 0;
    decode();
    return 0;
}

JNIEXPORT void JNICALL FN(nativeSmartBeginKeyProcessingSession)(JNIEnv *env, jclass cls) {
    reset_session();
}

JNIEXPORT jint JNICALL FN(nativeSmartProcessInputKeys)(JNIEnv *env, jclass cls, jchar key, jint a, jint b) {
    if (key == '\b') {
        if (left_keys() > 0) {
            nkeys--;
            keys[nkeys] = 0;
            fixed[0] = 0;
            decode();
            return 0;
        }
        if (npending > 0) {
            /* undo the last choice: its keys come back */
            npending--;
            pending.wlen = pendingWord[npending];
            pending.py[pendingPy[npending]] = 0;
            fixed[0] = 0;
            decode();
            return 101;
        }
        return 102;
    }
    int valid = (key >= '1' && key <= '9') || (key >= 'a' && key <= 'z') || (key >= 'A' && key <= 'Z') || key == '\'';
    if (!valid || nkeys >= MAX_KEYS) return 106;
    if (key == '\'' && (left_keys() == 0 || keys[nkeys - 1] == '\'')) return 106;
    keys[nkeys++] = (char) key;
    keys[nkeys] = 0;
    decode();
    return 0;
}

JNIEXPORT jint JNICALL FN(nativeSmartEditPinyin)(JNIEnv *env, jclass cls, jint index, jchar key, jint a, jint b) {
    int at = first_key() + index;
    if (at < first_key() || at > nkeys) return -1;
    if (key == 0) {
        if (at <= first_key()) return 102;
        memmove(keys + at - 1, keys + at, nkeys - at + 1);
        nkeys--;
    } else {
        if (nkeys >= MAX_KEYS) return 106;
        memmove(keys + at + 1, keys + at, nkeys - at + 1);
        keys[at] = (char) key;
        nkeys++;
    }
    fixed[0] = 0;
    decode();
    return 0;
}

JNIEXPORT jint JNICALL FN(nativeSmartGetSelectWordCount)(JNIEnv *env, jclass cls) { return ncands; }

JNIEXPORT jint JNICALL FN(nativeSmartGetUnCommonWordCount)(JNIEnv *env, jclass cls) { return ncands; }

JNIEXPORT jint JNICALL FN(nativeSmartGetSelectWordsArray)(JNIEnv *env, jclass cls, jint offset, jint count,
        jcharArray out, jint cap) {
    if (out == NULL) return -1;
    jsize len = (*env)->GetArrayLength(env, out);
    if (cap > len) cap = len;
    u16 *buf = calloc(cap > 0 ? cap : 1, sizeof(u16));
    int at = 0, n = 0;
    for (int i = offset; i < ncands && n < count; i++) {
        int next = put_cand(buf, at, cap, &cands[i]);
        if (next < 0) break;
        at = next;
        n++;
    }
    set_chars(env, out, 0, buf, at);
    free(buf);
    return n;
}

JNIEXPORT jint JNICALL FN(nativeSmartChooseWord)(JNIEnv *env, jclass cls, jint index) { return choose(index); }

JNIEXPORT jint JNICALL FN(nativeSmartIsWordFullMatch)(JNIEnv *env, jclass cls, jint index) {
    if (index < 0 || index >= ncands) return -1;
    return cands[index].consumed >= left_keys() ? 1 : 0;
}

JNIEXPORT jint JNICALL FN(nativeSmartChooseEnglishWord)(JNIEnv *env, jclass cls, jcharArray word, jint len) {
    u16 w[MAX_WORD * 2];
    if (len > MAX_WORD * 2) len = MAX_WORD * 2;
    (*env)->GetCharArrayRegion(env, word, 0, len, w);
    for (int i = 0; i < ncands; i++) {
        if (cands[i].wlen != len) continue;
        int same = 1;
        for (int j = 0; j < len && same; j++) {
            u16 a = cands[i].word[j] | 0x20, b = w[j] | 0x20;
            same = a == b;
        }
        if (same) return choose(i);
    }
    reset_session();
    return 107;
}

JNIEXPORT jint JNICALL FN(nativeSmartChoosePinyin)(JNIEnv *env, jclass cls, jcharArray py, jint len) {
    u16 w[MAX_PY];
    if (len <= 0 || len >= MAX_PY) return -1;
    (*env)->GetCharArrayRegion(env, py, 0, len, w);
    int from = first_key();
    for (int i = 0; i < len; i++) {
        if (from + i >= nkeys || !key_matches(keys[from + i], (char) w[i])) return -1;
        fixed[i] = (char) w[i];
    }
    fixed[len] = 0;
    decode();
    return 108;
}

/* The syllables (or, in English, nothing) the first keys can spell, longest first. */
JNIEXPORT jint JNICALL FN(nativeSmartGetCombinationKeys)(JNIEnv *env, jclass cls, jcharArray out, jint cap) {
    if (out == NULL || is_english()) return 0;
    int from = first_key(), left = left_keys();
    u16 buf[1024];
    int at = 0, n = 0;
    if (cap > 1024) cap = 1024;
    for (int k = left < 6 ? left : 6; k >= 1; k--) {
        for (int s = 0; s < nsyl; s++) {
            if ((int) strlen(syllables[s]) != k) continue;
            int ok = 1;
            for (int i = 0; i < k && ok; i++) ok = key_matches(keys[from + i], syllables[s][i]);
            if (!ok || at + 1 + k > cap) continue;
            buf[at++] = (u16) k;
            at += put_ascii(buf, at, syllables[s]);
            n++;
        }
        if (k == 1) {
            char key = keys[from];
            const char *letters = key >= '2' && key <= '9' ? T9[key - '0'] : "";
            for (int i = 0; letters[i] && at + 2 <= cap; i++) {
                int dup = 0;
                for (int s = 0; s < nsyl; s++) dup |= syllables[s][0] == letters[i] && syllables[s][1] == 0;
                if (dup) continue;
                buf[at++] = 1;
                buf[at++] = (u16) (unsigned char) letters[i];
                n++;
            }
        }
    }
    set_chars(env, out, 0, buf, at);
    return n;
}

JNIEXPORT jint JNICALL FN(nativeSmartGetCombinationKeysCount)(JNIEnv *env, jclass cls) {
    return left_keys() > 0 && !is_english() ? 1 : 0;
}

/* size, text, code (the key of each text char), key count, keys, anchor, cursor split */
JNIEXPORT jint JNICALL FN(nativeSmartGetParsedKeys)(JNIEnv *env, jclass cls, jcharArray out, jint cap) {
    if (left_keys() <= 0) return -1;
    char text[MAX_PY * 2];
    int tl = display_text(text, sizeof text);
    u16 buf[512];
    int at = 0, from = first_key(), left = left_keys();
    buf[at++] = (u16) tl;
    at += put_ascii(buf, at, text);
    for (int i = 0, k = from; i < tl; i++) buf[at++] = text[i] == '\'' ? 0 : (u16) (k < nkeys ? keys[k++] : 0);
    buf[at++] = (u16) left;
    for (int k = from; k < nkeys; k++) buf[at++] = (u16) keys[k];
    buf[at++] = (u16) tl;
    buf[at++] = 0;
    if (at > cap) return -1;
    set_chars(env, out, 0, buf, at);
    return at;
}

/* id 0: the text being typed; other ids: no entry */
JNIEXPORT jint JNICALL FN(nativeSmartGetString)(JNIEnv *env, jclass cls, jcharArray out, jint cap, jint id) {
    if (id != 0 || left_keys() <= 0) return -1;
    char text[MAX_PY * 2];
    int tl = display_text(text, sizeof text);
    u16 buf[MAX_PY * 2 + 2];
    buf[0] = 0;
    buf[1] = (u16) tl;
    put_ascii(buf, 2, text);
    set_chars(env, out, 0, buf, tl + 2);
    return tl;
}

/* the words already chosen for the first keys, as one candidate */
JNIEXPORT jint JNICALL FN(nativeSmartGetHistoryWord)(JNIEnv *env, jclass cls, jcharArray out, jint cap) {
    if (npending == 0 || pending.wlen == 0) return 0;
    u16 buf[256];
    int at = put_cand(buf, 0, 256, &pending);
    if (at < 0) return 0;
    set_chars(env, out, 0, buf, at);
    return at;
}

JNIEXPORT jint JNICALL FN(nativeSmartGetEmitKeys)(JNIEnv *env, jclass cls, jint index, jcharArray out, jint cap) {
    if (index < 0 || index >= ncands) return -1;
    u16 buf[MAX_PY * 2];
    int n = 0;
    for (const char *p = cands[index].py; *p && n < cap; p++) if (*p != '\'') buf[n++] = (u16) *p;
    set_chars(env, out, 0, buf, n);
    return n;
}

/* Next words for the text before (words split by '/'): the rest of the Chinese words that begin
 * with its last word, then those that begin with its last char. */
JNIEXPORT jint JNICALL FN(nativeSmartGetWordAssociation)(JNIEnv *env, jclass cls, jcharArray code, jint len,
        jboolean only, jint max) {
    u16 text[64];
    if (code == NULL || len <= 0) return 0;
    if (len > 64) len = 64;
    (*env)->GetCharArrayRegion(env, code, 0, len, text);
    while (len > 0 && text[len - 1] == '/') len--;
    int start = len;
    while (start > 0 && text[start - 1] != '/') start--;
    reset_session();
    for (int pass = 0; pass < 2 && start < len; pass++) {
        int from = pass == 0 ? start : len - 1, n = len - from;
        for (int i = 0; i < zh.count && ncands < 20; i++) {
            const Entry *e = &zh.items[i];
            if (e->wlen <= n || memcmp(e->word, text + from, n * sizeof(u16)) != 0) continue;
            const char *rest = e->py;
            for (int k = 0; k < n && rest; k++) {
                rest = strchr(rest, '\'');
                if (rest) rest++;
            }
            add_cand(e->word + n, e->wlen - n, rest ? rest : "", 0);
        }
    }
    return ncands;
}

JNIEXPORT jint JNICALL FN(nativeSmartRefreshResults)(JNIEnv *env, jclass cls) {
    decode();
    return ncands;
}

JNIEXPORT jint JNICALL FN(nativeSmartUnicodeToPinyin)(JNIEnv *env, jclass cls, jcharArray code, jint len,
        jcharArray out, jint cap) {
    u16 in[64], buf[512];
    int at = 0;
    if (len > 64) len = 64;
    (*env)->GetCharArrayRegion(env, code, 0, len, in);
    for (int i = 0; i < len; i++) {
        for (int j = 0; j < zh.count; j++) {
            const Entry *e = &zh.items[j];
            if (e->wlen == 1 && e->word[0] == in[i] && at + (int) strlen(e->py) + 1 < 512) {
                if (at > 0) buf[at++] = '\'';
                at += put_ascii(buf, at, e->py);
                break;
            }
        }
    }
    if (at > cap) at = cap;
    set_chars(env, out, 0, buf, at);
    return at;
}

JNIEXPORT jint JNICALL FN(nativeSmartUtilChineseConvert)(JNIEnv *env, jclass cls, jcharArray from, jint len,
        jcharArray to, jint cap, jint type) {
    /* no conversion table: the text stays as it is */
    if (len > cap) return -1;
    u16 *buf = malloc(sizeof(u16) * (len > 0 ? len : 1));
    (*env)->GetCharArrayRegion(env, from, 0, len, buf);
    set_chars(env, to, 0, buf, len);
    free(buf);
    return len;
}

/* ---------- resources ---------- */

static int res_slot(int type) {
    switch (type) {
        case 10001: return 0; /* symbols */
        case 10002: return 1; /* pinyin map */
        case 10003: return 2; /* stroke map */
        default: return 3;
    }
}

static void apply_resource(int slot) {
    const char *b = resBuf[slot];
    size_t n = resLen[slot];
    if (slot == 0) {
        nsym = utf8_to_u16(b, (int) n, symbols, 64);
        int k = 0;
        for (int i = 0; i < nsym; i++) if (symbols[i] > ' ') symbols[k++] = symbols[i];
        nsym = k;
    } else if (slot == 1) {
        nsyl = 0;
        size_t i = 0;
        while (i < n && nsyl < 512) {
            while (i < n && (b[i] == ' ' || b[i] == '\n' || b[i] == '\r' || b[i] == '\t')) i++;
            int l = 0;
            while (i < n && b[i] >= 'a' && b[i] <= 'z') {
                if (l < 7) syllables[nsyl][l++] = b[i];
                i++;
            }
            if (l > 0) { syllables[nsyl][l] = 0; nsyl++; }
            else if (i < n) i++;
        }
    }
}

JNIEXPORT jint JNICALL FN(nativeSmartLoadResByFd)(JNIEnv *env, jclass cls, jint type, jbyteArray data,
        jlong count, jlong index, jboolean last) {
    int slot = res_slot(type);
    if (data == NULL) return 0;
    if (index == 0) { free(resBuf[slot]); resBuf[slot] = NULL; resLen[slot] = 0; }
    jsize len = (*env)->GetArrayLength(env, data);
    if (count < 0 || count > len) return -1;
    resBuf[slot] = realloc(resBuf[slot], resLen[slot] + (size_t) count + 1);
    (*env)->GetByteArrayRegion(env, data, 0, (jsize) count, (jbyte *) resBuf[slot] + resLen[slot]);
    resLen[slot] += (size_t) count;
    if (last) apply_resource(slot);
    return 0;
}

JNIEXPORT jint JNICALL FN(nativeSmartLoadResByFile)(JNIEnv *env, jclass cls, jstring path, jint id, jint type) {
    size_t len;
    char *buf = read_file(env, path, &len);
    if (buf == NULL) return -1;
    if (type == 10101) { zh.count = 0; parse_lines(&zh, buf, len, 1); }
    else if (type == 10102) { en.count = 0; parse_lines(&en, buf, len, 1); }
    free(buf);
    return 0;
}

JNIEXPORT jint JNICALL FN(nativeSmartInitEngine)(JNIEnv *env, jclass cls, jstring dir, jobject ctx) {
    reset_session();
    return 0;
}

JNIEXPORT void JNICALL FN(nativeSmartReleaseEngine)(JNIEnv *env, jclass cls) {
    reset_session();
    zh.count = en.count = 0;
    nsyl = nsym = 0;
}

JNIEXPORT jstring JNICALL FN(nativeSmartGetSvnVersion)(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "stand-in");
}

JNIEXPORT jint JNICALL FN(nativeSmartCheckNeonCpu)(JNIEnv *env, jclass cls) {
#if defined(__ARM_NEON) || defined(__ARM_NEON__)
    return 0;
#else
    return -1;
#endif
}

JNIEXPORT void JNICALL FN(nativeSmartSetInputMethod)(JNIEnv *env, jclass cls, jint type, jint prev) {
    method = type;
    reset_session();
}

JNIEXPORT jint JNICALL FN(nativeSmartSetEngineParam)(JNIEnv *env, jclass cls, jint key, jint value) {
    if (key == 5) {
        upper = value != 0;
        decode();
    }
    return 0;
}

/* user words: kept so they can be counted, saved and removed */
JNIEXPORT jint JNICALL FN(nativeSmartAddUserWord)(JNIEnv *env, jclass cls, jboolean remove, jcharArray word,
        jint len, jint freq) {
    if (word == NULL || len <= 0 || len >= MAX_WORD) return -1;
    u16 w[MAX_WORD] = {0};
    (*env)->GetCharArrayRegion(env, word, 0, len, w);
    for (int i = 0; i < nuser; i++) {
        if (memcmp(userWords[i], w, sizeof w) == 0) {
            if (remove) { memmove(userWords[i], userWords[i + 1], sizeof(userWords[0]) * (nuser - i - 1)); nuser--; }
            return 0;
        }
    }
    if (!remove && nuser < 256) memcpy(userWords[nuser++], w, sizeof w);
    return 0;
}

JNIEXPORT jint JNICALL FN(nativeSmartDeleteUserWord)(JNIEnv *env, jclass cls, jcharArray word, jint len, jboolean dict) {
    return FN(nativeSmartAddUserWord)(env, cls, JNI_TRUE, word, len, 0);
}

JNIEXPORT jint JNICALL FN(nativeSmartDeleteUserWords)(JNIEnv *env, jclass cls, jint type) {
    nuser = 0;
    return 0;
}

JNIEXPORT jint JNICALL FN(nativeSmartGetUserWordsCount)(JNIEnv *env, jclass cls, jint type) { return nuser; }

JNIEXPORT jint JNICALL FN(nativeSmartSaveUserWords)(JNIEnv *env, jclass cls, jstring path, jint offset) {
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *fp = fopen(p, "wb");
    (*env)->ReleaseStringUTFChars(env, path, p);
    if (!fp) return -1;
    fwrite(userWords, sizeof(userWords[0]), nuser, fp);
    fclose(fp);
    return nuser;
}

JNIEXPORT jint JNICALL FN(nativeSmartLoadUserDict)(JNIEnv *env, jclass cls, jstring path, jint offset) {
    size_t len;
    char *buf = read_file(env, path, &len);
    if (buf == NULL) return -1;
    nuser = (int) (len / sizeof(userWords[0]));
    if (nuser > 256) nuser = 256;
    memcpy(userWords, buf, sizeof(userWords[0]) * nuser);
    free(buf);
    return nuser;
}

/* What this stand-in has no model for: nothing loaded, nothing to change. */
JNIEXPORT jint JNICALL FN(nativeSmartSetLogFile)(JNIEnv *env, jclass cls, jstring f) { return 0; }
JNIEXPORT jint JNICALL FN(nativeSmartSetRnnDecode)(JNIEnv *env, jclass cls, jint a, jint b) { return 0; }
JNIEXPORT jint JNICALL FN(nativeComputerRnnHistory)(JNIEnv *env, jclass cls, jint m) { return 0; }
JNIEXPORT jint JNICALL FN(nativeSmartAddCustomPhrase)(JNIEnv *env, jclass cls, jcharArray w, jcharArray c, jint s) { return -1; }
JNIEXPORT jint JNICALL FN(nativeSmartDelCustomPhrase)(JNIEnv *env, jclass cls, jcharArray w, jcharArray c) { return -1; }
JNIEXPORT jint JNICALL FN(nativeSmartSetDoublePhoneType)(JNIEnv *env, jclass cls, jint t, jcharArray c, jint l) { return 0; }
JNIEXPORT jint JNICALL FN(nativeSmartLoadClassDict)(JNIEnv *env, jclass cls, jstring f, jboolean k, jcharArray r, jint n) { return -1; }
JNIEXPORT jint JNICALL FN(nativeSmartDetachClassDict)(JNIEnv *env, jclass cls, jstring a) { return 0; }
JNIEXPORT jint JNICALL FN(nativeSmartLoadInternalClsDict)(JNIEnv *env, jclass cls, jbyteArray d, jlong o, jlong l,
        jboolean k, jboolean p, jcharArray r, jint n) { return -1; }
JNIEXPORT void JNICALL FN(nativeSmartSetCodeConvertType)(JNIEnv *env, jclass cls, jint t) { traditional = t == 1; }
JNIEXPORT void JNICALL FN(nativeSmartSetFuzzyPinyinRules)(JNIEnv *env, jclass cls, jint f) { }
JNIEXPORT jint JNICALL FN(nativeSmartLoadAndSaveUserAss)(JNIEnv *env, jclass cls, jstring p, jint e) { return 0; }
JNIEXPORT jint JNICALL FN(nativeSmartControlUserAssociate)(JNIEnv *env, jclass cls, jcharArray c, jcharArray w,
        jint l, jcharArray r, jcharArray k, jint rl, jint op) { return 0; }
JNIEXPORT jint JNICALL FN(nativeSmartQueryWordInfo)(JNIEnv *env, jclass cls, jcharArray c, jint l, jboolean a, jboolean b) { return 0; }
JNIEXPORT jint JNICALL FN(nativeSmartSetKeyboardLayout___3I)(JNIEnv *env, jclass cls, jintArray k) { return 0; }
JNIEXPORT jint JNICALL FN(nativeSmartSetKeyboardLayout___3II)(JNIEnv *env, jclass cls, jintArray k, jint t) { return 0; }
JNIEXPORT jint JNICALL FN(nativeSmartStrokeFilter)(JNIEnv *env, jclass cls, jint s) { return 0; }
JNIEXPORT jint JNICALL FN(nativeSmartSetReservedStates)(JNIEnv *env, jclass cls, jint s) { return 0; }

/* ---------- handwriting ---------- */

static char stroke_letter(int from, int to) {
    double dx = hx[to] - hx[from], dy = hy[to] - hy[from];
    double path = 0, chord = sqrt(dx * dx + dy * dy), bend = 0;
    for (int i = from + 1; i <= to; i++) {
        double sx = hx[i] - hx[i - 1], sy = hy[i] - hy[i - 1];
        path += sqrt(sx * sx + sy * sy);
    }
    for (int i = from; i <= to && chord > 0; i++) {
        double d = fabs((hx[i] - hx[from]) * dy - (hy[i] - hy[from]) * dx) / chord;
        if (d > bend) bend = d;
    }
    int size = areaW < areaH ? areaW : areaH;
    if (path < size / 10.0) return 'D';
    if (bend > 0.3 * chord) return 'Z';
    double angle = atan2(dy, dx) * 180.0 / M_PI;
    if (angle > -30 && angle < 30) return 'H';
    if (angle > 150 || angle < -150) return 'L';
    if (angle >= 60 && angle <= 120) return 'V';
    if (angle > 120) return 'P';
    if (angle >= 30) return 'N';
    return 'T';
}

static int stroke_string(char *out, int max) {
    int n = 0, start = -1;
    for (int i = 0; i < hn && n < max - 1; i++) {
        if (hx[i] == -1 && hy[i] == -1) {
            if (start >= 0) out[n++] = stroke_letter(start, i - 1);
            start = -1;
        } else if (start < 0) {
            start = i;
        }
    }
    if (start >= 0 && n < max - 1) out[n++] = stroke_letter(start, hn - 1);
    out[n] = 0;
    return n;
}

static void hcr_emit(const u16 *word, int len) {
    if (hcrCount >= hcrMax || hcrOutLen + len + 1 > 127) return;
    int at = 0;
    while (at < hcrOutLen) {
        int l = 0;
        while (hcrOut[at + l] != 0) l++;
        if (l == len && memcmp(hcrOut + at, word, len * sizeof(u16)) == 0) return;
        at += l + 1;
    }
    memcpy(hcrOut + hcrOutLen, word, len * sizeof(u16));
    hcrOutLen += len;
    hcrOut[hcrOutLen++] = 0;
    hcrCount++;
}

static void hcr_each(const Entry *e) {
    for (int j = 0; j < e->wlen; j++) {
        if (e->word[j] == ' ') continue;
        if (e->word[j] == '\\' && j + 1 < e->wlen && e->word[j + 1] == 'b') {
            u16 bs = '\b';
            hcr_emit(&bs, 1);
            j++;
            continue;
        }
        hcr_emit(&e->word[j], 1);
    }
}

static int recognise(void) {
    char seq[64];
    int n = stroke_string(seq, sizeof seq);
    hcrOutLen = hcrCount = 0;
    memset(hcrOut, 0, sizeof hcrOut);
    if (n == 0) return 0;
    for (int i = 0; i < hcr.count; i++) if (strcmp(hcr.items[i].py, seq) == 0) hcr_each(&hcr.items[i]);
    for (int i = 0; i < hcr.count; i++) {
        const char *p = hcr.items[i].py;
        if (strlen(p) > (size_t) n && strncmp(p, seq, n) == 0) hcr_each(&hcr.items[i]);
    }
    for (int same = n - 1; same >= 0 && hcrCount < hcrMax; same--) {
        for (int i = 0; i < hcr.count; i++) {
            const char *p = hcr.items[i].py;
            if ((int) strlen(p) != n) continue;
            int eq = 0;
            for (int k = 0; k < n; k++) eq += p[k] == seq[k];
            if (eq == same) hcr_each(&hcr.items[i]);
        }
    }
    return hcrCount;
}

JNIEXPORT jint JNICALL FN(nativeHcrInit__Ljava_lang_String_2SI)(JNIEnv *env, jclass cls, jstring path, jshort mode, jint flag) {
    size_t len;
    char *buf = read_file(env, path, &len);
    if (buf == NULL) return -1;
    hcr.count = 0;
    parse_lines(&hcr, buf, len, 0);
    free(buf);
    hn = 0;
    return hcr.count > 0 ? 0 : -2;
}

JNIEXPORT jint JNICALL FN(nativeHcrInit__Ljava_io_FileDescriptor_2JJS)(JNIEnv *env, jclass cls, jobject fd, jlong off,
        jlong len, jshort mode) {
    return -1;
}

JNIEXPORT jint JNICALL FN(nativeHcrExit)(JNIEnv *env, jclass cls) {
    hn = 0;
    return 0;
}

JNIEXPORT jint JNICALL FN(nativeHcrSetParam)(JNIEnv *env, jclass cls, jint id, jint value) {
    if (id == 4 && value > 0) hcrMax = value;
    return 0;
}

JNIEXPORT jint JNICALL FN(nativeHcrGetParam)(JNIEnv *env, jclass cls, jint id) { return id == 4 ? hcrMax : 0; }

JNIEXPORT jint JNICALL FN(nativeHcrSetWritingArea)(JNIEnv *env, jclass cls, jint l, jint t, jint r, jint b) {
    if (r > l && b > t) { areaW = r - l; areaH = b - t; }
    return 0;
}

/* A new character starts. */
JNIEXPORT jint JNICALL FN(nativeHcrInitRealTimeRecog)(JNIEnv *env, jclass cls) {
    hn = 0;
    return 0;
}

JNIEXPORT jint JNICALL FN(nativeHcrExitRealTimeRecog)(JNIEnv *env, jclass cls, jint proc) { return 0; }

JNIEXPORT jint JNICALL FN(nativeHcrProcessPoints)(JNIEnv *env, jclass cls, jintArray xs, jintArray ys) {
    jsize n = (*env)->GetArrayLength(env, xs);
    if ((*env)->GetArrayLength(env, ys) != n) return -1;
    if (hn + n > hcap) {
        hcap = (hn + n) * 2;
        hx = realloc(hx, sizeof(int) * hcap);
        hy = realloc(hy, sizeof(int) * hcap);
    }
    (*env)->GetIntArrayRegion(env, xs, 0, n, hx + hn);
    (*env)->GetIntArrayRegion(env, ys, 0, n, hy + hn);
    hn += n;
    return 0;
}

/* 4 recognises what was written: 0x200 when there are results; other steps just go on */
JNIEXPORT jint JNICALL FN(nativeHcrUpdateRecogResult)(JNIEnv *env, jclass cls, jint step) {
    if (step != 4) return 0;
    return recognise() > 0 ? 0x200 : 0;
}

JNIEXPORT jint JNICALL FN(nativeHcrGetRecogResult)(JNIEnv *env, jclass cls, jshortArray out) {
    jsize len = (*env)->GetArrayLength(env, out);
    int n = hcrOutLen < len ? hcrOutLen : len;
    (*env)->SetShortArrayRegion(env, out, 0, n, (const jshort *) hcrOut);
    return hcrCount;
}

JNIEXPORT jint JNICALL FN(nativeHcrStmLearnChar)(JNIEnv *env, jclass cls, jintArray x, jintArray y, jshort lib) { return 0; }
JNIEXPORT jint JNICALL FN(nativeHcrStmUpdate)(JNIEnv *env, jclass cls, jint i) { return 0; }

/* The RNN decoder binding: this stand-in has no RNN decoder, so no handle. */
JNIEXPORT jint JNICALL Java_com_iflytek_inputmethod_service_smart_engine_LocalEngineRnn_nativeSmartCreatRnnDecode(
        JNIEnv *env, jclass cls) {
    return 0;
}
