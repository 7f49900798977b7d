/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.lanririo.model;

public class LoginResult {

}
