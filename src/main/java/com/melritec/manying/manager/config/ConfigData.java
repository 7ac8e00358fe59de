/*
 * Common base type for every configData payload carried by a switch item.
 */
package com.melritec.manying.manager.config;

import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;

public class ConfigData extends CDataBean {
}
