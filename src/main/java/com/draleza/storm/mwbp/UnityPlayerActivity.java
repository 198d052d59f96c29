/*
 * Declares no members of its own, so it inherits all behaviour from UnityPlayerNativeActivity.
 */
package com.draleza.storm.mwbp;

public class UnityPlayerActivity extends UnityPlayerNativeActivity {
}
