package com.belnelio.cra.cli;

import org.apache.commons.cli.Option;

/**
 * Class extending org.apache.commons.cli.Option
 * It allows to register a line option (-h, -v, ...) to an object as action
 *
 */
public class URACmdOption extends Option {

    private final Object target;

    /**
     * Constructor from the Option to decorate
     * @param option the option to decorate
     * @param target the target of the action
     */
    public URACmdOption(Option option, Object target) {
        // Copies every property of the given option so parsing behaves the same, and only adds the
        // target.
        super(option.getOpt(), option.hasArg(), option.getDescription());
        setArgName(option.getArgName());
        setLongOpt(option.getLongOpt());
        // Needed after the super call, which sets a single argument from hasArg. Without it,
        // multi-valued options would lose their count.
        setArgs(option.getArgs());
        setOptionalArg(option.hasOptionalArg());
        setRequired(option.isRequired());
        setType((Class<?>) option.getType());
        setValueSeparator(option.getValueSeparator());
        this.target = target;
    }

    public Object getTarget() {
        return target;
    }
}
