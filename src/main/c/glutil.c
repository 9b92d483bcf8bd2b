/* Copies Java arrays into direct NIO buffers for GLUtilNative. */
#include <jni.h>
#include <string.h>

JNIEXPORT void JNICALL Java_com_dorlavia_android_util_opengl_GLUtilNative_copyFloatJni(
        JNIEnv *env, jclass clazz, jfloatArray array, jobject buffer, jint bufferSize, jint offset) {
    jfloat *dst = (jfloat *) (*env)->GetDirectBufferAddress(env, buffer);
    (*env)->GetFloatArrayRegion(env, array, offset, bufferSize, dst);
}

JNIEXPORT void JNICALL Java_com_dorlavia_android_util_opengl_GLUtilNative_copyShortJni(
        JNIEnv *env, jclass clazz, jshortArray array, jobject buffer, jint bufferSize, jint offset) {
    jshort *dst = (jshort *) (*env)->GetDirectBufferAddress(env, buffer);
    (*env)->GetShortArrayRegion(env, array, offset, bufferSize, dst);
}
