package com.bumptech.glide.load.engine;

// Stand-in for Glide's engine job (named g_2 where it is used; Glide's own class is package-private);
// the holder only keeps jobs of it in maps.
public class g_2<R> {
}
