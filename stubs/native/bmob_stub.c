/*
 * Stand-in for libbmob.so, the native half of the Bmob SDK (cn.bmob.v3.helper.BmobNative). The
 * served SDK ships it for Android's ABIs only, so on a JVM Bmob.initialize fails without it.
 * Bmob's servers can't be reached here: this keeps the app id, key and interval that the SDK
 * hands it and returns texts unchanged where the real library encrypts them for the server.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static char *app_id;
static char *key;
static char *interval;

static void keep(JNIEnv *env, jstring value, char **slot) {
    free(*slot);
    *slot = NULL;
    if (value != NULL) {
        const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
        *slot = strdup(chars);
        (*env)->ReleaseStringUTFChars(env, value, chars);
    }
}

static jstring give(JNIEnv *env, const char *value) {
    return (*env)->NewStringUTF(env, value != NULL ? value : "");
}

JNIEXPORT jboolean JNICALL Java_cn_bmob_v3_helper_BmobNative_init(JNIEnv *env, jclass type, jobject context, jstring id) {
    keep(env, id, &app_id);
    return JNI_TRUE;
}

JNIEXPORT jstring JNICALL Java_cn_bmob_v3_helper_BmobNative_getAppId(JNIEnv *env, jclass type) {
    return give(env, app_id);
}

JNIEXPORT void JNICALL Java_cn_bmob_v3_helper_BmobNative_saveKey(JNIEnv *env, jclass type, jstring value) {
    keep(env, value, &key);
}

JNIEXPORT jboolean JNICALL Java_cn_bmob_v3_helper_BmobNative_hasKey(JNIEnv *env, jclass type) {
    return key != NULL && key[0] != '\0';
}

JNIEXPORT void JNICALL Java_cn_bmob_v3_helper_BmobNative_saveInterval(JNIEnv *env, jclass type, jstring value) {
    keep(env, value, &interval);
}

JNIEXPORT jstring JNICALL Java_cn_bmob_v3_helper_BmobNative_getInterval(JNIEnv *env, jclass type) {
    return give(env, interval);
}

JNIEXPORT jstring JNICALL Java_cn_bmob_v3_helper_BmobNative_getAcceptId(JNIEnv *env, jclass type) {
    return give(env, app_id);
}

JNIEXPORT jstring JNICALL Java_cn_bmob_v3_helper_BmobNative_encrypt(JNIEnv *env, jclass type, jstring k, jstring text) {
    return text;
}

JNIEXPORT jstring JNICALL Java_cn_bmob_v3_helper_BmobNative_decrypt(JNIEnv *env, jclass type, jstring k, jstring text) {
    return text;
}

JNIEXPORT jstring JNICALL Java_cn_bmob_v3_helper_BmobNative_encryptByKey(JNIEnv *env, jclass type, jstring text) {
    return text;
}

JNIEXPORT jstring JNICALL Java_cn_bmob_v3_helper_BmobNative_decryptByKey(JNIEnv *env, jclass type, jstring text) {
    return text;
}

JNIEXPORT void JNICALL Java_cn_bmob_v3_helper_BmobNative_clear(JNIEnv *env, jclass type) {
    keep(env, NULL, &key);
    keep(env, NULL, &interval);
}
