// Stand-in for Crashlytics' listener: told when the previous run crashed (the stand-in never is).
package com.crashlytics.android;

public interface CrashlyticsListener {

    void crashlyticsDidDetectCrashDuringPreviousExecution();
}
