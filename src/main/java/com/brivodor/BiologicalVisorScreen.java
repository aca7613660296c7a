/*
 * Settings screen with a button that cycles the visor mode and a Done button that returns to the
 * screen it was opened from. Each press advances MODE, saves the config and relabels the button
 * from translation keys built from the mode's lowercase name.
 */
package com.brivodor;

import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class BiologicalVisorScreen extends Screen {
    private final Screen parent;
    public BiologicalVisorScreen(Screen parent){super(Component.translatable("config.brivodor.title")); this.parent=parent;}
    @Override protected void init(){
        // Centres the 220-pixel-wide buttons horizontally.
        int x=width/2-110;
        addRenderableWidget(Button.builder(modeLabel(), b->{
            BiologicalVisorConfig.Mode current=BiologicalVisorConfig.MODE.get();
            BiologicalVisorConfig.Mode[] modes=BiologicalVisorConfig.Mode.values();
            // Steps through the modes in declaration order and wraps around; for example ANIMATED
            // has ordinal 2, and (2+1)%3 = 0 gives OFF.
            BiologicalVisorConfig.MODE.set(modes[(current.ordinal()+1)%modes.length]);
            // Saved at once, so the chosen mode outlasts a restart.
            BiologicalVisorConfig.SPEC.save();
            // The button keeps whatever text it was given, so the label has to be rebuilt after
            // each change.
            b.setMessage(modeLabel());
        }).bounds(x,height/2-10,220,20).build());
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), b->onClose()).bounds(x,height/2+30,220,20).build());
    }
    private Component modeLabel(){
        // Locale.ROOT keeps keys such as config.brivodor.mode.animated stable under locales with
        // special lowercasing rules for I.
        String mode=BiologicalVisorConfig.MODE.get().name().toLowerCase(Locale.ROOT);
        return Component.translatable("config.brivodor.visor").append(": ").append(Component.translatable("config.brivodor.mode."+mode));
    }
    @Override public void onClose(){minecraft.setScreen(parent);}
    /**
     * The title is drawn 50 pixels above centre, above both buttons.
     */
    @Override public void render(GuiGraphics graphics,int mouseX,int mouseY,float partialTick){super.render(graphics,mouseX,mouseY,partialTick); graphics.drawCenteredString(font,title,width/2,height/2-50,0xFFFFFFFF);}
}
