/* native-lib: the server addresses behind the app's native stringFrom... methods.
   SERVER_URL comes from the build (pom properties server.host and server.port). */
#include <jni.h>

#define URL(cls, name, path) \
    JNIEXPORT jstring JNICALL Java_bratevik_wordsearchgame_##cls##_##name(JNIEnv *env, jobject self) { \
        return (*env)->NewStringUTF(env, SERVER_URL path); \
    }

URL(EPA_1SplashActivity, stringFromADS, "/ads")
URL(EPA_1SplashActivity, stringFromUpdateCount, "/updatecount")
URL(EPA_1LoginActivity, stringFromLogin, "/login")
URL(EPA_1LoginActivity, stringFromForGotPass, "/forgotpass")
URL(EPA_1SignUpActivity, stringFromSignUp, "/signup")
URL(EPA_1SpinMainActivity, stringFromGetTask, "/gettask")
URL(EPA_1SpinMainActivity, stringFromRefreshWallet, "/wallet")
URL(EPA_1TimerActivity, stringFromViewTaskUpdate, "/viewtaskupdate")
URL(EPA_1ClickActivity, stringFromClickTaskUpdate, "/clicktaskupdate")
URL(EPA_1InstallActivity, stringFromInstallTaskUpdate, "/installtaskupdate")
URL(EPA_1NewsActivity, stringFromGetNews, "/news")
URL(EPA_1NewsActivity, stringFromGetNewsWallet, "/newswallet")
URL(EPA_1HistoryActivity, stringFromGetHistoryData, "/history")
URL(EPA_1GroupActivity, stringFromGetFriend, "/friends")
