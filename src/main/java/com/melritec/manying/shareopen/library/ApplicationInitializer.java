/*
 * Single callback that receives the shared application object for setup.
 */
package com.melritec.manying.shareopen.library;

import com.melritec.manying.shareopen.library.mvvm.view.CommonApplication;

public interface ApplicationInitializer {
    void init(CommonApplication application);

}
