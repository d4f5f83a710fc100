/*
 * Empty marker interface that model classes can implement.
 */
package com.renmelio.study.yanstar;

public interface BaseModel {
}
