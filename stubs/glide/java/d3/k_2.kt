// Small replacement for Glide written for this app (called members only).
package d3

/** Options passed along a decode/transcode step (this app sets none). */
class k_2
