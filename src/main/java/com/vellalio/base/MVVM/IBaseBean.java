package com.vellalio.base.MVVM;

import java.io.Serializable;

/**
 * Marker for data beans passed between pages.
 */
public interface IBaseBean extends Serializable {
}
