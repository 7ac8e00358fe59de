/*
 * Request with no fields of its own, so its body holds only inherited content plus
 * requestTimestamp.
 */
package com.melritec.manying.network;

public class DefaultReq extends AppBaseReq {
}
