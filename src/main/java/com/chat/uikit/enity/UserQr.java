/*
 * A type that declares no fields and no methods of its own.
 */
package com.chat.uikit.enity;

public class UserQr {
}
