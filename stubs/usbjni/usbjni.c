/* Stand-in for the phone's USB driver, for running and testing the program without a phone.
 *
 * Implements the native methods of com.obdelia.desktopcontroller.USBConnection. It reports one
 * device and bridges it, byte for byte, to the phone stand-in (stubs/phone) over loopback TCP.
 * Settings are Java system properties, read on each call:
 *   usbjni.pin   the device's PIN      (default 2100000A)
 *   usbjni.port  the stand-in's port   (default 1235), connected on 127.0.0.1
 * A handle is (generation << 8) | (slot + 1), never 0, so a stale handle stays invalid.
 * read() waits until bytes arrive; when the link ends (peer closed, error or
 * closeDeviceInterface) it returns 0 and isDeviceValid() turns false, which is how
 * UsbInputStream notices a closed link. write() sends all bytes, returns len, or -1 on error.
 */
#include <jni.h>
#include <errno.h>
#include <poll.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <unistd.h>
#include <arpa/inet.h>
#include <netinet/in.h>
#include <netinet/tcp.h>
#include <sys/socket.h>

#define SLOTS 8
#define SLICE_MS 200      /* read() re-checks for a close this often while waiting */
#define MAX_CHUNK 65536

struct link { int fd; int users; int closing; unsigned gen; };
static struct link links[SLOTS] = {
    {-1, 0, 0, 0}, {-1, 0, 0, 0}, {-1, 0, 0, 0}, {-1, 0, 0, 0},
    {-1, 0, 0, 0}, {-1, 0, 0, 0}, {-1, 0, 0, 0}, {-1, 0, 0, 0}};
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

/* Copies system property `name` (or `def`) into out. */
static void prop(JNIEnv *env, const char *name, const char *def, char *out, size_t size) {
    snprintf(out, size, "%s", def);
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    if (sys == NULL) { (*env)->ExceptionClear(env); return; }
    jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty",
                                              "(Ljava/lang/String;)Ljava/lang/String;");
    jstring key = (*env)->NewStringUTF(env, name);
    jstring val = (get && key) ? (*env)->CallStaticObjectMethod(env, sys, get, key) : NULL;
    if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionClear(env); val = NULL; }
    if (val != NULL) {
        const char *s = (*env)->GetStringUTFChars(env, val, NULL);
        if (s != NULL) {
            if (*s) snprintf(out, size, "%s", s);
            (*env)->ReleaseStringUTFChars(env, val, s);
        }
    }
}

/* Returns the live slot for handle h, or NULL. Call with lock held. */
static struct link *lookup(jlong h) {
    long slot = (long)(h & 0xff) - 1;
    if (h <= 0 || slot < 0 || slot >= SLOTS) return NULL;
    struct link *l = &links[slot];
    if (l->fd < 0 || l->gen != (unsigned)(h >> 8)) return NULL;
    return l;
}

/* Ends the link: wakes a waiting read at once; the fd is closed when its last user leaves. */
static void end_link(struct link *l) {
    if (!l->closing) { l->closing = 1; shutdown(l->fd, SHUT_RDWR); }
    if (l->users == 0) { close(l->fd); l->fd = -1; }
}

static struct link *acquire(jlong h) {
    pthread_mutex_lock(&lock);
    struct link *l = lookup(h);
    if (l != NULL && l->closing) l = NULL;
    if (l != NULL) l->users++;
    pthread_mutex_unlock(&lock);
    return l;
}

static void release(struct link *l, int failed) {
    pthread_mutex_lock(&lock);
    l->users--;
    if (failed || l->closing) end_link(l);
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jboolean JNICALL
Java_com_obdelia_desktopcontroller_USBConnection_initUSB(JNIEnv *env, jclass cls) {
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL
Java_com_obdelia_desktopcontroller_USBConnection_getNumDevices(JNIEnv *env, jclass cls) {
    return 1;
}

JNIEXPORT jstring JNICALL
Java_com_obdelia_desktopcontroller_USBConnection_getPIN(JNIEnv *env, jclass cls, jint i) {
    char pin[64];
    if (i != 0) return NULL;
    prop(env, "usbjni.pin", "2100000A", pin, sizeof pin);
    return (*env)->NewStringUTF(env, pin);
}

JNIEXPORT jlong JNICALL
Java_com_obdelia_desktopcontroller_USBConnection_getDeviceInterfaceByPin(JNIEnv *env, jobject self,
                                                                         jstring jpin) {
    char pin[64], port[16];
    prop(env, "usbjni.pin", "2100000A", pin, sizeof pin);
    prop(env, "usbjni.port", "1235", port, sizeof port);
    if (jpin == NULL) return 0;
    const char *want = (*env)->GetStringUTFChars(env, jpin, NULL);
    if (want == NULL) return 0;
    int same = strcasecmp(want, pin) == 0;
    (*env)->ReleaseStringUTFChars(env, jpin, want);
    if (!same) return 0;

    struct sockaddr_in addr;
    memset(&addr, 0, sizeof addr);
    addr.sin_family = AF_INET;
    addr.sin_port = htons((unsigned short)atoi(port));
    addr.sin_addr.s_addr = htonl(INADDR_LOOPBACK);
    int fd = socket(AF_INET, SOCK_STREAM, 0);
    if (fd < 0) return 0;
    if (connect(fd, (struct sockaddr *)&addr, sizeof addr) != 0) {
        fprintf(stderr, "usbjni: cannot reach the phone stand-in at 127.0.0.1:%s: %s\n",
                port, strerror(errno));
        close(fd);
        return 0;
    }
    int one = 1;
    setsockopt(fd, IPPROTO_TCP, TCP_NODELAY, &one, sizeof one);

    jlong h = 0;
    pthread_mutex_lock(&lock);
    for (int s = 0; s < SLOTS; s++) {
        struct link *l = &links[s];
        if (l->fd >= 0) continue;
        l->fd = fd; l->users = 0; l->closing = 0;
        l->gen = (l->gen + 1) & 0xffffff;
        if (l->gen == 0) l->gen = 1;
        h = ((jlong)l->gen << 8) | (s + 1);
        break;
    }
    pthread_mutex_unlock(&lock);
    if (h == 0) close(fd);   /* all slots busy */
    return h;
}

JNIEXPORT void JNICALL
Java_com_obdelia_desktopcontroller_USBConnection_closeDeviceInterface(JNIEnv *env, jobject self,
                                                                      jlong h) {
    pthread_mutex_lock(&lock);
    struct link *l = lookup(h);
    if (l != NULL) end_link(l);
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jboolean JNICALL
Java_com_obdelia_desktopcontroller_USBConnection_isDeviceValid(JNIEnv *env, jobject self, jlong h) {
    pthread_mutex_lock(&lock);
    struct link *l = lookup(h);
    jboolean ok = (l != NULL && !l->closing) ? JNI_TRUE : JNI_FALSE;
    pthread_mutex_unlock(&lock);
    return ok;
}

JNIEXPORT jint JNICALL
Java_com_obdelia_desktopcontroller_USBConnection_read(JNIEnv *env, jobject self, jlong h,
                                                      jbyteArray buf, jint off, jint len) {
    if (buf == NULL || off < 0 || len <= 0 || off + len > (*env)->GetArrayLength(env, buf))
        return 0;
    if (len > MAX_CHUNK) len = MAX_CHUNK;
    struct link *l = acquire(h);
    if (l == NULL) return 0;
    char *tmp = malloc(len);
    int n = 0, failed = 0;
    while (tmp != NULL) {
        pthread_mutex_lock(&lock);
        int closing = l->closing;
        pthread_mutex_unlock(&lock);
        if (closing) break;
        struct pollfd p = { l->fd, POLLIN, 0 };
        int r = poll(&p, 1, SLICE_MS);
        if (r == 0 || (r < 0 && errno == EINTR)) continue;
        n = r < 0 ? -1 : (int)recv(l->fd, tmp, len, 0);
        if (n < 0 && (errno == EINTR || errno == EAGAIN)) continue;
        if (n <= 0) { n = 0; failed = 1; }   /* peer closed or error: the link ends */
        break;
    }
    if (n > 0) (*env)->SetByteArrayRegion(env, buf, off, n, (jbyte *)tmp);
    free(tmp);
    release(l, failed);
    return n;
}

JNIEXPORT jint JNICALL
Java_com_obdelia_desktopcontroller_USBConnection_write(JNIEnv *env, jobject self, jlong h,
                                                       jbyteArray data, jint off, jint len) {
    if (len == 0) return 0;
    if (data == NULL || off < 0 || len < 0 || off + len > (*env)->GetArrayLength(env, data))
        return -1;
    struct link *l = acquire(h);
    if (l == NULL) return -1;
    char *tmp = malloc(len);
    int sent = 0, failed = (tmp == NULL);
    if (tmp != NULL) (*env)->GetByteArrayRegion(env, data, off, len, (jbyte *)tmp);
    while (!failed && sent < len) {
        ssize_t n = send(l->fd, tmp + sent, len - sent, MSG_NOSIGNAL);
        if (n < 0 && errno == EINTR) continue;
        if (n <= 0) failed = 1; else sent += (int)n;
    }
    free(tmp);
    release(l, failed);
    return failed ? -1 : len;
}

JNIEXPORT void JNICALL
Java_com_obdelia_desktopcontroller_USBConnection_setMainWindow(JNIEnv *env, jobject self,
                                                               jlong hwnd) {
    /* The real driver wanted a window for device notifications; nothing to do here. */
}
