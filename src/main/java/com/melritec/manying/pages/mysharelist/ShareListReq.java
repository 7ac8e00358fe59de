/*
 * List request whose inherited page and pageToken are advanced in place by ShareListViewModel.
 */
package com.melritec.manying.pages.mysharelist;

import com.melritec.manying.network.AppBaseListReq;

public class ShareListReq extends AppBaseListReq {
}
