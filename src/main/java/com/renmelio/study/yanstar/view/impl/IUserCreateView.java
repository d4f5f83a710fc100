/*
 * Marker interface with no methods, so implementing it adds no callbacks.
 */
package com.renmelio.study.yanstar.view.impl;

public interface IUserCreateView {
}
