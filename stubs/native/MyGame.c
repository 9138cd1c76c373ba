/*
 * Stand-in for the game's C++ side (libMyGame.so), which is not part of this project: the three
 * functions that FacebookActivity declares native. Each only logs its call and argument through
 * android.util.Log under the tag "MyGame", so that a run shows what reached the game.
 */
#include <jni.h>
#include <stdio.h>

static void logCall(JNIEnv *env, const char *text) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "MyGame"),
                                (*env)->NewStringUTF(env, text));
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_FacebookActivity_FacebookLoginOnSuccess(JNIEnv *env, jclass cls) {
    logCall(env, "FacebookLoginOnSuccess()");
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_FacebookActivity_FacebookLoginFail(JNIEnv *env, jclass cls) {
    logCall(env, "FacebookLoginFail()");
}

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_FacebookActivity_FacebookInviteFriend(JNIEnv *env, jclass cls, jboolean result) {
    char text[64];
    snprintf(text, sizeof text, "FacebookInviteFriend(%s)", result ? "true" : "false");
    logCall(env, text);
}
