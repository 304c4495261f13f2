/*
 * Declares an empty public class with no fields or methods.
 */
package com.mellavan.washcarlibary.http;

public class HttpGetFileFromUrl {
}
