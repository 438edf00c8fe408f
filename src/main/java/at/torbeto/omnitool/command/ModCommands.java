/*
 * Registers a "reloadomnitool" command that any non-player source may run, and that a player may
 * run if either method_14569 accepts their method_72498 value or they hold the permission built
 * from OmniTool.id("reload"). Running it reloads the config file, then rebuilds ToggleManager's
 * conflict groups, and then sends a translatable success message.
 */
package at.torbeto.omnitool.command;

import at.torbeto.omnitool.OmniTool;
import at.torbeto.omnitool.config.OmniToolConfig;
import at.torbeto.omnitool.enchant.ToggleManager;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_12087;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7157;

public class ModCommands implements CommandRegistrationCallback {

    @Override
    public void register(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess,
                          class_2170.class_5364 environment) {

        dispatcher.register(class_2170.method_9247("reloadomnitool")
                .requires(src -> {
                    // Console and other non-player sources are always allowed
                    class_3222 p = src.method_44023();
                    if (p == null) return true;
                    // The || short-circuits, so the permission check is skipped whenever the first
                    // test already passes.
                    return src.method_9211().method_3760()
                            .method_14569(p.method_72498()) ||
                            src.method_75037().hasPermission(new class_12087.class_12088(OmniTool.id("reload")));
                })
                .executes(ctx -> {
                    // Config first, then conflict groups; ToggleManager.reload reads the
                    // registries through ServerHolder.get(), so a server must already be held.
                    OmniToolConfig.reload();
                    ToggleManager.reload();
                    ctx.getSource().method_9226(() -> class_2561.method_43471("commands.omnitool.reload.success"), true);
                    // A return of 1 tells the dispatcher that the command succeeded once.
                    return 1;
                }));
    }
}
