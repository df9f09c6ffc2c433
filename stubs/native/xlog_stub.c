/*
 * Stand-in for the native libraries of Tencent Mars xlog (libstlport_shared.so, libmarsxlog.so).
 * log/LogManager loads them with System.loadLibrary before it opens the log; the stand-in Xlog
 * (stubs/com/tencent/mars/xlog) is plain Java, so these libraries hold no code. tools/android-prep.sh
 * builds this file under both names into target/native, which the tests' java.library.path names.
 */
void xlog_stub(void) {
}
