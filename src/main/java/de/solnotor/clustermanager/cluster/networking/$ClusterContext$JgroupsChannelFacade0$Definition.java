package de.solnotor.clustermanager.cluster.networking;

import io.micronaut.context.AbstractInitializableBeanDefinition;
import io.micronaut.context.AbstractInitializableBeanDefinitionAndReference;
import io.micronaut.context.BeanContext;
import io.micronaut.context.BeanResolutionContext;
import io.micronaut.context.DefaultBeanContext;
import io.micronaut.context.condition.Condition;
import io.micronaut.core.annotation.AnnotationClassValue;
import io.micronaut.core.annotation.AnnotationMetadata;
import io.micronaut.core.annotation.Generated;
import io.micronaut.core.type.Argument;
import io.micronaut.inject.BeanDefinition;
import io.micronaut.inject.annotation.AnnotationMetadataHierarchy;
import io.micronaut.inject.annotation.DefaultAnnotationMetadata;

import jakarta.inject.Singleton;

import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Bean definition class for {@link ClusterContext#jgroupsChannelFacade(String)}
 *
 */
@Generated(
    service = "io.micronaut.inject.BeanDefinitionReference"
)
@SuppressWarnings({
    "deprecation", "removal"
})
public class $ClusterContext$JgroupsChannelFacade0$Definition extends AbstractInitializableBeanDefinitionAndReference  {

    /**
     * The annotation metadata of the factory class and the factory method.
     */
    public static final AnnotationMetadata $ANNOTATION_METADATA = new AnnotationMetadataHierarchy(new AnnotationMetadata[]{new DefaultAnnotationMetadata(Map.of("io.micronaut.context.annotation.Factory",
            Map.of(), "jakarta.inject.Singleton", Map.of()),
            Map.of("io.micronaut.context.annotation.DefaultScope", Map.of("value", $micronaut_load_class_value_0())),
            Map.of("io.micronaut.context.annotation.DefaultScope", Map.of("value", $micronaut_load_class_value_0())),
            Map.of("io.micronaut.context.annotation.Factory", Map.of(), "jakarta.inject.Singleton", Map.of()),
            Map.of("io.micronaut.context.annotation.DefaultScope", List.of("io.micronaut.context.annotation.Factory")),
            false, false),
            new DefaultAnnotationMetadata(Map.of("jakarta.inject.Singleton", Map.of()),
            Map.of("jakarta.inject.Scope", Map.of()), Map.of("jakarta.inject.Scope", Map.of()),
            Map.of("jakarta.inject.Singleton", Map.of()),
            Map.of("jakarta.inject.Scope", List.of("jakarta.inject.Singleton")), false, false)});

    private static final Throwable $FAILURE;

    /**
     * The constructor to use.
     */
    private static MethodOrFieldReference $CONSTRUCTOR;

    private static final AbstractInitializableBeanDefinition.PrecalculatedInfo $INFO;

    static {
        Throwable failure = null;
        try {
            $CONSTRUCTOR = new AbstractInitializableBeanDefinition.MethodReference(ClusterContext.class, "jgroupsChannelFacade",
                    new Argument[]{Argument.of(String.class, "jGroupsConfigurationFile",
                    new DefaultAnnotationMetadata(Map.of("io.micronaut.context.annotation.Value",
                    Map.of("value", "${app.config.jGroupsConfigFile}")), Map.of("jakarta.inject.Qualifier", Map.of()),
                    Map.of("jakarta.inject.Qualifier", Map.of()),
                    Map.of("io.micronaut.context.annotation.Value", Map.of("value", "${app.config.jGroupsConfigFile}")),
                    Map.of("jakarta.inject.Qualifier", List.of("io.micronaut.context.annotation.Value")), true, false),
                    null)},
                    new DefaultAnnotationMetadata(Map.of("io.micronaut.context.annotation.Factory", Map.of(),
                    "jakarta.inject.Singleton", Map.of()),
                    Map.of("io.micronaut.context.annotation.DefaultScope",
                    Map.of("value", $micronaut_load_class_value_0()), "jakarta.inject.Scope", Map.of()),
                    Map.of("io.micronaut.context.annotation.DefaultScope",
                    Map.of("value", $micronaut_load_class_value_0()), "jakarta.inject.Scope", Map.of()),
                    Map.of("io.micronaut.context.annotation.Factory", Map.of(), "jakarta.inject.Singleton", Map.of()),
                    Map.of("io.micronaut.context.annotation.DefaultScope",
                    List.of("io.micronaut.context.annotation.Factory"), "jakarta.inject.Scope",
                    List.of("jakarta.inject.Singleton")), false, false));
        } catch (Throwable e) {
            $CONSTRUCTOR = null;
            failure = e;
        }
        $FAILURE = failure;
            $INFO = new AbstractInitializableBeanDefinition.PrecalculatedInfo(Optional.of("jakarta.inject.Singleton"), false, false, true, false, false, false, false, false);
    }

    @SuppressWarnings({"unchecked", "deprecation", "rawtypes", "RedundantCast"})
    @Override
    public Object instantiate(BeanResolutionContext resolutionContext, BeanContext context) {
        try {
            Object bean = ((DefaultBeanContext)context).getBean(resolutionContext, ClusterContext.class, null);
            resolutionContext.markDependentAsFactory();
            return (ChannelFacade)inject(resolutionContext, context,  ((ClusterContext)bean).jgroupsChannelFacade((String)super.getPropertyPlaceholderValueForConstructorArgument(resolutionContext, context, 0, "${app.config.jGroupsConfigFile}")));
        } catch (Throwable t) {
            throw handleCheckedException(t);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes", "deprecation", "RedundantCast"})
    @Override
    public Object inject(BeanResolutionContext resolutionContext, BeanContext context, Object instance) {
        ChannelFacade impl = (ChannelFacade) instance;
        return super.inject(resolutionContext, context, impl);
    }

    /**
     * @return The class value of {@link Singleton}, by name if the class cannot be loaded
     */
    static AnnotationClassValue $micronaut_load_class_value_0() {
        try {
            return new AnnotationClassValue<>(Singleton.class);
        } catch (Throwable t) {
            return new AnnotationClassValue<>("jakarta.inject.Singleton");
        }
    }

    /**
     * Constructor
     *
     */
    public $ClusterContext$JgroupsChannelFacade0$Definition() {
        this(ChannelFacade.class, $CONSTRUCTOR);
    }

    /**
     * @param beanType The bean type
     * @param constructor The constructor
     */
    protected $ClusterContext$JgroupsChannelFacade0$Definition(Class beanType, MethodOrFieldReference constructor) {
        super(beanType, constructor, $ANNOTATION_METADATA, null, null, null, null, null, $INFO, new Condition[0], new Condition[0], $FAILURE);
    }

    /**
     * Use the Java service loader mechanism to resolve an instance of this BeanDefinition.
     *
     * @return A BeanDefinition of the resolved type
     * @see java.util.ServiceLoader
     */
    @Override
    public BeanDefinition load() {
        return new $ClusterContext$JgroupsChannelFacade0$Definition();
    }

    @Override
    public boolean isEnabled(BeanContext context) {
        return true;
    }

    @Override
    public boolean isEnabled(BeanContext context, BeanResolutionContext resolutionContext) {
        return true;
    }

    private static <T extends Throwable> RuntimeException handleCheckedException(Throwable cause)
    throws T {
        throw (T) cause;
    }

}
