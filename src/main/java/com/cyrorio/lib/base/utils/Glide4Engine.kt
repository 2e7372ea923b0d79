package com.cyrorio.lib.base.utils

import com.zhihu.matisse.engine.ImageEngine

/** The image engine the picker is given; the picker asks it for nothing. */
class Glide4Engine : ImageEngine
