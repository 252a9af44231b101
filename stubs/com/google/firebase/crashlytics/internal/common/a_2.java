package com.google.firebase.crashlytics.internal.common;

// Stand-in for Crashlytics' report with its session id (named a_2 where it is used); the holder only
// passes it on as a task result.
public class a_2 {
}
