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

@Generated(service = "io.micronaut.inject.BeanDefinitionReference")
public class $ClusterContext$Cluster2$Definition extends AbstractInitializableBeanDefinitionAndReference
{
	public static final AnnotationMetadata $ANNOTATION_METADATA;

	private static Throwable $FAILURE;

	private static AbstractInitializableBeanDefinition.MethodOrFieldReference $CONSTRUCTOR;

	private static final AbstractInitializableBeanDefinition.PrecalculatedInfo $INFO;

	@Override
	public Object instantiate(BeanResolutionContext $beanResolutionContext,
			BeanContext $beanContext)
	{
		Object $bean = ((DefaultBeanContext) $beanContext).getBean($beanResolutionContext,
				ClusterContext.class, null);
		$beanResolutionContext.markDependentAsFactory();
		ChannelFacade channelFacade = (ChannelFacade) super.getBeanForConstructorArgument(
				$beanResolutionContext, $beanContext, 0, null);
		ClusterMembershipManager clusterMembershipManager = (ClusterMembershipManager) super.getBeanForConstructorArgument(
				$beanResolutionContext, $beanContext, 1, null);
		Cluster $result = ((ClusterContext) $bean).cluster(channelFacade, clusterMembershipManager);
		return (Cluster) this.inject($beanResolutionContext, $beanContext, $result);
	}

	@Override
	public Object inject(BeanResolutionContext $beanResolutionContext,
			BeanContext $beanContext, Object $bean)
	{
		Cluster $casted = (Cluster) $bean;
		return super.inject($beanResolutionContext, $beanContext, $casted);
	}

	static
	{
		try
		{
			$CONSTRUCTOR = new AbstractInitializableBeanDefinition.MethodReference(
					ClusterContext.class, "cluster", new Argument[] {
					Argument.of(ChannelFacade.class, "channelFacade"),
					Argument.of(ClusterMembershipManager.class,
							"clusterMembershipManager") },
					new DefaultAnnotationMetadata(
							Map.of("io.micronaut.context.annotation.Factory", Map.of(),
									"jakarta.inject.Singleton", Map.of()),
							Map.of("io.micronaut.context.annotation.DefaultScope",
									Map.of("value", $micronaut_load_class_value_0()),
									"jakarta.inject.Scope", Map.of()),
							Map.of("io.micronaut.context.annotation.DefaultScope",
									Map.of("value", $micronaut_load_class_value_0()),
									"jakarta.inject.Scope", Map.of()),
							Map.of("io.micronaut.context.annotation.Factory", Map.of(),
									"jakarta.inject.Singleton", Map.of()),
							Map.of("io.micronaut.context.annotation.DefaultScope",
									List.of("io.micronaut.context.annotation.Factory"),
									"jakarta.inject.Scope",
									List.of("jakarta.inject.Singleton")),
							false, false));
		} catch (Throwable e)
		{
			$FAILURE = e;
			$CONSTRUCTOR = null;
		}
		$INFO =
				new AbstractInitializableBeanDefinition.PrecalculatedInfo(Optional.of(
						"jakarta.inject.Singleton"), false, false, true, false, false, false,
						false, false);
	}

	public $ClusterContext$Cluster2$Definition()
	{
		this(Cluster.class, $CONSTRUCTOR);
	}

	protected $ClusterContext$Cluster2$Definition(Class $type,
			AbstractInitializableBeanDefinition.MethodOrFieldReference constructor)
	{
		super($type, constructor, $ANNOTATION_METADATA, null, null, null, null, null, $INFO,
				new Condition[] {}, new Condition[] {}, $FAILURE);
	}

	@Override
	public BeanDefinition load()
	{
		return new $ClusterContext$Cluster2$Definition();
	}

	@Override
	public boolean isEnabled(BeanContext $beanContext)
	{
		return true;
	}

	@Override
	public boolean isEnabled(BeanContext $beanContext,
			BeanResolutionContext $resolutionContext)
	{
		return true;
	}

	static
	{
		$ANNOTATION_METADATA = (AnnotationMetadata) (new AnnotationMetadataHierarchy(new AnnotationMetadata[] { new DefaultAnnotationMetadata(Map.of("io.micronaut.context.annotation.Factory", Map.of(), "jakarta.inject.Singleton", Map.of()), Map.of("io.micronaut.context.annotation.DefaultScope", Map.of("value", $micronaut_load_class_value_0())), Map.of("io.micronaut.context.annotation.DefaultScope", Map.of("value", $micronaut_load_class_value_0())), Map.of("io.micronaut.context.annotation.Factory", Map.of(), "jakarta.inject.Singleton", Map.of()), Map.of("io.micronaut.context.annotation.DefaultScope", List.of("io.micronaut.context.annotation.Factory")), false, false), new DefaultAnnotationMetadata(Map.of("jakarta.inject.Singleton", Map.of()), Map.of("jakarta.inject.Scope", Map.of()), Map.of("jakarta.inject.Scope", Map.of()), Map.of("jakarta.inject.Singleton", Map.of()), Map.of("jakarta.inject.Scope", List.of("jakarta.inject.Singleton")), false, false) }));
	}

	static AnnotationClassValue $micronaut_load_class_value_0()
	{
		try
		{
			return new AnnotationClassValue<>(Singleton.class);
		} catch (Throwable e)
		{
			return new AnnotationClassValue<>("jakarta.inject.Singleton");
		}
	}
}
