/*
 * Empty bean implementing IBaseBean; it declares no fields or methods of its own.
 */
package com.melritec.manying.shareopen.library.mvvm.model;

import com.vellalio.base.MVVM.IBaseBean;

public class CDataBean implements IBaseBean {
}
