// Stand-in for Minecraft: the vertex layouts the game defines.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
   /** POSITION_COLOR */ public static final VertexFormat f_85815_ = new VertexFormat("position_color");
   /** POSITION_COLOR_NORMAL */ public static final VertexFormat f_166851_ = new VertexFormat("position_color_normal");
}
