package com.torlavia.solitaire.yukon;

/** count cards from anchor from to anchor to; invert: their order was reversed; unhide: a hidden card was turned up */
record Move(int from, int to, int count, boolean invert, boolean unhide) {}
