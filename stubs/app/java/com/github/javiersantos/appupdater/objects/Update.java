/*
 * Stand-in for AppUpdater's Update (not served here): the answer of a version check, which the
 * app only passes on.
 */
package com.github.javiersantos.appupdater.objects;

public class Update {
}
