/*
 * Fieldless, methodless class; an instance conveys nothing beyond its type.
 */
package com.ixvator.zx.bean;

public class LoginSuccessMessage {
}
