// Stand-in for the Matisse image picker's com.zhihu.matisse.engine.ImageEngine (not served by any
// registry). The stand-in picker shows no grid, so it asks the engine for nothing.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
