/*
 * An empty class with no fields or methods.
 */
package com.alrozo.modhmodisamaj;

public class UserDetails {
}
