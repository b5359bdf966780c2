package de.solnotor.clustermanager.cluster.statusfile;

import de.solnotor.clustermanager.configuration.ClusterConfigurationService;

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
 * $StatusFileContext$StatusFileService0$Definition - Bean definition for de.solnotor.clustermanager.cluster.statusfile.StatusFileService.
 * Generated from de.solnotor.clustermanager.cluster.statusfile.StatusFileContext#statusFileService
 */
@Generated(
        service = "io.micronaut.inject.BeanDefinitionReference"

)

public class $StatusFileContext$StatusFileService0$Definition extends AbstractInitializableBeanDefinitionAndReference {
    public static final AnnotationMetadata $ANNOTATION_METADATA =

            new AnnotationMetadataHierarchy(

                    new DefaultAnnotationMetadata(
                            Map.of("io.micronaut.context.annotation.Factory", Map.of(), "jakarta.inject.Singleton", Map.of()),
                            Map.of("io.micronaut.context.annotation.DefaultScope", Map.of("value", $micronaut_load_class_value_0())),
                            Map.of("io.micronaut.context.annotation.DefaultScope", Map.of("value", $micronaut_load_class_value_0())),

                            Map.of("io.micronaut.context.annotation.Factory", Map.of(), "jakarta.inject.Singleton", Map.of()),

                            Map.of("io.micronaut.context.annotation.DefaultScope", List.of("io.micronaut.context.annotation.Factory")),
                            false,
                            false
                    )

                    , new DefaultAnnotationMetadata(

                    Map.of("jakarta.inject.Singleton", Map.of()),
                    Map.of("jakarta.inject.Scope", Map.of()),
                    Map.of("jakarta.inject.Scope", Map.of()),

                    Map.of("jakarta.inject.Singleton", Map.of()),

                    Map.of("jakarta.inject.Scope", List.of("jakarta.inject.Singleton")),
                    false,
                    false
            )

            );

    private static final Throwable $FAILURE;
    private static AbstractInitializableBeanDefinition.MethodOrFieldReference $CONSTRUCTOR;
    private static final AbstractInitializableBeanDefinition.PrecalculatedInfo $INFO;

    static {
        Throwable failure = null;
        try {
            // MethodReference to construct the bean definition
            $CONSTRUCTOR = new AbstractInitializableBeanDefinition.MethodReference(de.solnotor.clustermanager.cluster.statusfile.StatusFileContext.class, "statusFileService", new Argument[]{
                    Argument.of(ClusterConfigurationService.class, "clusterConfigurationService"), }, new DefaultAnnotationMetadata(
                    Map.of("io.micronaut.context.annotation.Factory", Map.of(), "jakarta.inject.Singleton", Map.of()),
                    Map.of("io.micronaut.context.annotation.DefaultScope", Map.of("value", $micronaut_load_class_value_0()), "jakarta.inject.Scope", Map.of()),
                    Map.of("io.micronaut.context.annotation.DefaultScope", Map.of("value", $micronaut_load_class_value_0()), "jakarta.inject.Scope", Map.of()),

                    Map.of("io.micronaut.context.annotation.Factory", Map.of(), "jakarta.inject.Singleton", Map.of()),

                    Map.of("io.micronaut.context.annotation.DefaultScope", List.of("io.micronaut.context.annotation.Factory"), "jakarta.inject.Scope", List.of("jakarta.inject.Singleton")),
                            false,
                            false
                    ));
        } catch (Throwable e) {
            failure = e;
            $CONSTRUCTOR = null;
        }
        $FAILURE = failure;

        $INFO = new PrecalculatedInfo(
                Optional.of("jakarta.inject.Singleton"),
                false,
                false,
                true,
                false,
                false,
                false,
                false,
                false
        );

    }

    /**
     * Default constructor.
     */
    public $StatusFileContext$StatusFileService0$Definition() {
        this(de.solnotor.clustermanager.cluster.statusfile.StatusFileService.class, $CONSTRUCTOR);
    }

    /**
     * Constructor for type and default constructor.
     *
     * @param type                   The bean type
     * @param methodOrFieldReference The default constructor
     */
    protected $StatusFileContext$StatusFileService0$Definition(Class type,
                                                               MethodOrFieldReference methodOrFieldReference
    ) {
        super(
                type, methodOrFieldReference, $ANNOTATION_METADATA, null, null, null, null, null,
                $INFO, new Condition[0], new Condition[0], $FAILURE
        );
    }

    @Override
    public Object instantiate(BeanResolutionContext $beanResolutionContext, BeanContext $beanContext) {
        Object factoryBean = ((DefaultBeanContext) $beanContext).getBean($beanResolutionContext, de.solnotor.clustermanager.cluster.statusfile.StatusFileContext.class, null);
        $beanResolutionContext.markDependentAsFactory();
        StatusFileService $bean = ((StatusFileContext) factoryBean).statusFileService((ClusterConfigurationService) super.getBeanForConstructorArgument($beanResolutionContext, $beanContext, 0, null));
        return inject($beanResolutionContext, $beanContext, $bean);
    }

    @Override
    public Object inject(BeanResolutionContext $beanResolutionContext, BeanContext $beanContext, Object instance) {
        de.solnotor.clustermanager.cluster.statusfile.StatusFileService $bean = (de.solnotor.clustermanager.cluster.statusfile.StatusFileService) instance;
        return super.inject($beanResolutionContext, $beanContext, instance);
    }

    static AnnotationClassValue $micronaut_load_class_value_0() {
        AnnotationClassValue $acv;
        try {
            $acv = new AnnotationClassValue(Singleton.class);
        } catch (Throwable e) {
            $acv = new AnnotationClassValue("jakarta.inject.Singleton");
        }
        return $acv;
    }

    @Override
    public BeanDefinition load() {
        return new $StatusFileContext$StatusFileService0$Definition();
    }

    @Override
    public boolean isEnabled(BeanContext $beanContext) {
        return true;
    }

    @Override
    public boolean isEnabled(BeanContext $beanContext, BeanResolutionContext $beanResolutionContext) {
        return true;
    }
}
