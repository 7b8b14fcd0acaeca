/*
 * Empty class with no fields or methods.
 */
package com.welridor.app.model.modules;

public class Dummy {}
