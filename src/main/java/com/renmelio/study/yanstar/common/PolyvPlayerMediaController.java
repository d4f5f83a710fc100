/*
 * An empty class with no fields or methods, so it holds no state and defines no behaviour.
 */
package com.renmelio.study.yanstar.common;

public class PolyvPlayerMediaController {
}
