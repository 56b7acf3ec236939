/*
 * Declares an empty public class with no fields or methods.
 */
package com.gartedex.fwc.common.views;

public class SignUpGoogleButton {
}
